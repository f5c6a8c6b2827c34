/*
 * Exercises the list of saved complaints. Each test seeds complaint rows straight into the app's
 * upload table through UploadDao, each row with two small PNGs in the images directory. It then
 * reaches the list through home's downloaded master data, the complaint tile and the form's list
 * menu item. A row tap opens an action dialog: item 0 edits and yields an activity request, item 1
 * deletes. Results are checked both in the list's row views and by reading the table back. In seed
 * and the icon checks, status 1 is a saved complaint and status 2 an uploaded one.
 */
package com.dordato.action.udaipur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dordato.action.udaipur.activity.ComplainActivity;
import com.dordato.action.udaipur.activity.HomeActivity;
import com.dordato.action.udaipur.activity.ShowFullImageActivity;
import com.dordato.action.udaipur.activity.ViewCivicComplainActivity;
import com.dordato.action.udaipur.common.Constants;
import com.dordato.action.udaipur.dao.UploadDao;
import com.dordato.action.udaipur.vo.UploadVo;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import webservice.StubServer;

/** The complaint list: states, edit (saved and uploaded), delete with photos, sync of the pending ones. */
public class ComplainListTest extends AppTest {

    @Test
    public void listShowsStatesAndEditedComplaintIsSavedBackIntoTheList() throws Exception {
        UploadVo m_saved = seed("Meena", 1, "saved");
        seed("Joshi", 2, "uploaded");
        ViewCivicComplainActivity m_list = openList();
        assertRow(m_list, 0, "Asha Meena", R.drawable.mark_as_save);
        assertRow(m_list, 1, "Asha Joshi", R.drawable.mark_as_uploaded);

        // The edit request is captured, started by hand, and later answered so the list can
        // reload.
        Intent m_request = action(m_list, 0, 0);
        ComplainActivity m_form = start(ComplainActivity.class, m_request);
        assertEquals("saved", text(m_form, R.id.complain_etComplainDetails));
        assertEquals("Roads", selected(m_form, R.id.complain_spComplainRelatedTo));
        assertEquals("Pothole", selected(m_form, R.id.complain_spComplainType));
        assertEquals("Udaipur Nagar Nigam", selected(m_form, R.id.complain_spNagarpalikaName));
        assertEquals("Male", selected(m_form, R.id.complain_spGender));
        assertEquals("1 Day", selected(m_form, R.id.complain_spProblemSinceDays));
        ((EditText) m_form.findViewById(R.id.complain_etLastName)).setText("Verma");
        // Only the last name changes. The row must keep its upload id and first photo path, so the
        // edit updates the row in place instead of inserting a new one.
        m_form.findViewById(R.id.complain_btnSave).performClick();
        idle();

        assertTrue(m_form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(m_form).getResultCode());
        // Delivers the form's result to the list as the system would, after which the row shows
        // the new name.
        shadowOf(m_list).receiveResult(m_request, Activity.RESULT_OK, null);
        assertRow(m_list, 0, "Asha Verma", R.drawable.mark_as_save);
        UploadVo m_row = rows().get(0);
        assertEquals(m_saved.getUploadId(), m_row.getUploadId());
        assertEquals(m_saved.getFirstPhotoPath(), m_row.getFirstPhotoPath());
        // Still two rows, so nothing was duplicated.
        assertEquals(2, rows().size());
    }

    @Test
    public void complaintOfACategoryNoLongerListedIsEditedFromTheCategoryChoiceThatSurvivesRecreation() throws Exception {
        // Its category was dropped from the master data after it was saved.
        UploadVo m_saved = seed("Meena", 1, "old category");
        // Server id 9 is not in the downloaded master data, so the form shows the prompt item, as
        // asserted below.
        m_saved.setComplainRelatedToServerId("9");
        // Writes the change back to the row whose UploadId matches.
        new UploadDao().updateUploadData(m_saved, new String[] {"UploadId"}, new String[] {String.valueOf(m_saved.getUploadId())});
        // Built with a controller instead of start() so the test can recreate the activity later.
        ActivityController<ComplainActivity> m_form = Robolectric.buildActivity(ComplainActivity.class,
                action(openList(), 0, 0)).setup();
        assertEquals("Select problem", selected(m_form.get(), R.id.complain_spComplainRelatedTo));

        select(m_form.get(), R.id.complain_spComplainRelatedTo, "Water Supply");
        select(m_form.get(), R.id.complain_spComplainType, "Pipeline leakage");
        // Recreates the activity as after a configuration change. The type spinner must still show
        // the chosen type, which needs the category choice to survive because types depend on it.
        m_form.recreate();
        idle();
        assertEquals("Pipeline leakage", selected(m_form.get(), R.id.complain_spComplainType));
        m_form.get().findViewById(R.id.complain_btnSave).performClick();
        idle();
        // Ids 2 and 22 are the server ids of the category and type picked above, so the save
        // stored the new choice rather than the old id 9.
        assertEquals("2", rows().get(0).getComplainRelatedToServerId());
        assertEquals("22", rows().get(0).getComplainTypeServerId());
    }

    @Test
    public void uploadedComplaintOpensReadOnlyAndItsPhotoFullScreen() throws Exception {
        UploadVo m_uploaded = seed("Joshi", 2, "uploaded");
        ViewCivicComplainActivity m_list = openList();
        ComplainActivity m_form = start(ComplainActivity.class, action(m_list, 0, 0));

        assertEquals("uploaded", text(m_form, R.id.complain_etComplainDetails));
        // An uploaded complaint's fields and spinners are disabled, and its save bar is hidden.
        assertFalse(m_form.findViewById(R.id.complain_etComplainDetails).isEnabled());
        assertFalse(m_form.findViewById(R.id.complain_spComplainRelatedTo).isEnabled());
        assertEquals(View.GONE, m_form.findViewById(R.id.complain_llBottomContainer).getVisibility());
        // Tapping the second photo must start the full-image viewer with that photo's path in
        // FullImagePath. The intent is only inspected, never started.
        m_form.findViewById(R.id.complain_ivSecondPhoto).performClick();
        Intent m_viewer = shadowOf(m_form).getNextStartedActivity();
        assertEquals(ShowFullImageActivity.class.getName(), m_viewer.getComponent().getClassName());
        assertEquals(m_uploaded.getSecondPhotoPath(), m_viewer.getStringExtra("FullImagePath"));
    }

    @Test
    public void deleteAfterConfirmingRemovesTheRowAndItsPhotos() throws Exception {
        UploadVo m_saved = seed("Meena", 1, "to delete");
        ViewCivicComplainActivity m_list = openList();

        // Item 1 deletes, but first asks for confirmation. Cancelling leaves the row in place.
        action(m_list, 0, 1);
        assertEquals("Are you sure you want to delete?", awaitMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(1, rows().size());

        // Confirming the second time removes the row from the table and the list adapter, and
        // deletes both photo files from disk.
        action(m_list, 0, 1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(rows().isEmpty());
        assertEquals(0, ((ListView) m_list.findViewById(R.id.vcca_lvComplainRecords)).getAdapter().getCount());
        assertFalse(new File(m_saved.getFirstPhotoPath()).exists());
        assertFalse(new File(m_saved.getSecondPhotoPath()).exists());
    }

    @Test
    public void syncUploadsEveryPendingComplaintWithItsPhotos() throws Exception {
        // SERVER is shared across tests and keeps complaints from earlier ones, so the nanoTime
        // tag makes these details unique for the lookups below.
        String m_tag = " " + System.nanoTime();
        seed("Meena", 1, "pending one" + m_tag);
        seed("Joshi", 2, "already sent" + m_tag);
        seed("Verma", 1, "pending two" + m_tag);
        ViewCivicComplainActivity m_list = openList();

        // Only the two rows with status 1 are pending, so two submissions are expected out of
        // three rows.
        m_list.onOptionsItemSelected(new RoboMenuItem(R.id.menu_item_sync));
        assertEquals("2 complaint(s) submitted successfully.", awaitMessage());
        for (String m_details : new String[] {"pending one" + m_tag, "pending two" + m_tag}) {
            StubServer.Complaint m_sent = ComplainTest.sent(m_details);
            assertEquals(NUMBER, m_sent.fields.get("mobileNumber"));
            assertEquals("1", m_sent.fields.get("complainRelatedToServerId"));
            assertEquals(2, m_sent.photos.size());
        }
        // The complaint seeded as already uploaded must not be sent again.
        for (StubServer.Complaint m_complaint : SERVER.complaints) {
            assertFalse(("already sent" + m_tag).equals(m_complaint.fields.get("complainDetails")));
        }
        // After the sync every row, including the one already sent, has status 2.
        for (UploadVo m_row : rows()) {
            assertEquals(2, m_row.getUploadStatus());
        }
        // The third seeded row, pending before the sync, now shows the uploaded icon.
        assertRow(m_list, 2, "Asha Verma", R.drawable.mark_as_uploaded);
    }

    /** After the first start's master-data download: Civic Complain tile, then the form's list menu item. */
    private static ViewCivicComplainActivity openList() {
        // Uses downloadedHome so the master data is in the database before the form fills its
        // spinners.
        HomeActivity m_home = downloadedHome();
        tapTile(m_home, 1);
        ComplainActivity m_form = follow(m_home, ComplainActivity.class);
        m_form.onOptionsItemSelected(new RoboMenuItem(R.id.menu_item_list));
        return follow(m_form, ViewCivicComplainActivity.class);
    }

    /** A complaint as the form stores it (the application opens the database at its start). */
    private static UploadVo seed(String p_lastName, int p_status, String p_details) throws Exception {
        UploadVo m_vo = new UploadVo();
        // ReportType 1 is what rows() filters on. Category 1 and type 11 appear in the form as
        // Roads and Pothole, and local body 1 as Udaipur Nagar Nigam.
        m_vo.setReportType(1);
        m_vo.setUserId(NUMBER);
        m_vo.setMobileNo(NUMBER);
        m_vo.setUploadStatus(p_status);
        m_vo.setFirstName("Asha");
        m_vo.setMiddleName("");
        m_vo.setLastName(p_lastName);
        m_vo.setGender("Male");
        m_vo.setComplainRelatedToServerId("1");
        m_vo.setComplainTypeServerId("11");
        m_vo.setNagarPalikaServerId("1");
        m_vo.setComplainDetails(p_details);
        m_vo.setWardNo("7");
        m_vo.setComplainLocationAddress("Lake Road 4");
        m_vo.setProblemSinceDays("1 Day");
        m_vo.setProblemSinceMonths("0 Months");
        m_vo.setProblemSinceYears("0 Years");
        m_vo.setGPSLocation("");
        m_vo.setDateTime("01-05-2024 10:30 AM");
        m_vo.setFirstPhotoPath(photo());
        m_vo.setSecondPhotoPath(photo());
        // The new row id is stored on the object so later updates and assertions can refer to that
        // row.
        m_vo.setUploadId((int) new UploadDao().insertUploadData(m_vo));
        return m_vo;
    }

    private static String photo() throws Exception {
        // Written into the app's images directory, which must already exist. The nanoTime name
        // keeps files distinct, and the delete test checks that these paths disappear.
        File m_file = new File(Constants.IMAGES_DIRECTORY_PATH, System.nanoTime() + ".png");
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", m_file);
        return m_file.getAbsolutePath();
    }

    /** Taps the row and picks an item of the action dialog; returns the activity request made, if any. */
    private static Intent action(ViewCivicComplainActivity p_list, int p_row, int p_item) {
        ListView m_listView = (ListView) p_list.findViewById(R.id.vcca_lvComplainRecords);
        // The reset makes the latest dialog the one this tap opens.
        ShadowAlertDialog.reset();
        m_listView.performItemClick(null, p_row, p_row);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(p_item);
        idle();
        // Only the edit item is expected to start an activity for result. If nothing was started,
        // the .intent access throws NullPointerException.
        return p_item == 0 ? shadowOf(p_list).getNextStartedActivityForResult().intent : null;
    }

    private static void assertRow(ViewCivicComplainActivity p_list, int p_row, String p_name, int p_icon) {
        ListView m_listView = (ListView) p_list.findViewById(R.id.vcca_lvComplainRecords);
        View m_view = m_listView.getAdapter().getView(p_row, null, m_listView);
        assertEquals(p_name, ((TextView) m_view.findViewById(R.id.til_tvName)).getText().toString());
        // Every seeded row has category 1, so the category text is always Roads. The icon is
        // compared by the resource id its drawable was created from.
        assertEquals("Roads", ((TextView) m_view.findViewById(R.id.til_tvComplainType)).getText().toString());
        ImageView m_icon = (ImageView) m_view.findViewById(R.id.til_ivReportStatusIcon);
        assertEquals(p_icon, shadowOf(m_icon.getDrawable()).getCreatedFromResId());
    }

    private static String selected(Activity p_form, int p_spinner) {
        return String.valueOf(((Spinner) p_form.findViewById(p_spinner)).getSelectedItem());
    }

    private static List<UploadVo> rows() throws Exception {
        // Selects the upload rows whose ReportType is 1, which is every complaint seeded here.
        return new UploadDao().getUploadData(null, new String[] {"ReportType"}, new String[] {"1"}, null, null, null, "AND");
    }

}
