/*
 * Exercises the civic complaint form end to end, from opening it through the home tile to saving,
 * sending and refusing a complaint. Each test opens the form with openForm and fills it with
 * fillForm, which chooses the category last so that the type spinner has been filled when it is
 * read. Results are then checked in three places: the Upload rows read back by complaints(), the
 * complaints the shared SERVER has received (found by their unique details text through sent), and
 * the next activity the form starts. The photo files that saved rows point to are also checked,
 * including that home's start-up removes an unreferenced file while keeping them.
 */
package com.dordato.action.udaipur;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.location.LocationManager;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.Spinner;

import com.dordato.action.udaipur.activity.ComplainActivity;
import com.dordato.action.udaipur.activity.HomeActivity;
import com.dordato.action.udaipur.activity.ViewCivicComplainActivity;
import com.dordato.action.udaipur.common.Constants;
import com.dordato.action.udaipur.dao.UploadDao;
import com.dordato.action.udaipur.vo.UploadVo;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import webservice.StubServer;

/** The civic complaint form from the home tile: master data, location, photos, save, send, refusals. */
public class ComplainTest extends AppTest {

    @Test
    public void savedComplaintKeepsLocationAndBothPhotosAndOpensTheList() throws Exception {
        // openForm goes through a home screen whose master-data download has already answered, so
        // the category spinner below is filled from that data.
        ComplainActivity m_form = openForm();
        // Position 0 holds the placeholder, and the categories follow in the order the master data
        // gives them.
        assertEquals(Arrays.asList("Select problem", "Roads", "Water Supply", "Sanitation", "Street Lights"),
                items(m_form, R.id.complain_spComplainRelatedTo));
        // The type spinner is filled only once a category is chosen, so it can be checked only
        // after fillForm.
        fillForm(m_form, "Water Supply", "kept photos");
        assertEquals(Arrays.asList("Select problem type", "No water supply", "Pipeline leakage"),
                items(m_form, R.id.complain_spComplainType));

        // fetchLocation is an AppTest helper; the label is expected to show latitude and longitude
        // joined by a comma, and the saved row stores the same text.
        fetchLocation(m_form, R.id.complain_btnFetchLocation);
        assertEquals("24.5854,73.7125", text(m_form, R.id.complain_tvLocation));

        takePhoto(m_form, R.id.complain_ivFirstPhoto);
        pickFromGallery(m_form, R.id.complain_ivSecondPhoto);
        // idle lets the save run to its end before the toast and the database are checked.
        m_form.findViewById(R.id.complain_btnSave).performClick();
        idle();

        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        UploadVo m_row = complaints().get(0);
        // Status 1 marks a row that was saved only; the sending test below expects 2 for a row
        // that reached the server.
        assertEquals(1, m_row.getUploadStatus());
        assertEquals(NUMBER, m_row.getMobileNo());
        // The row stores server ids, not spinner text: "2" for Water Supply and "21" for No water
        // supply.
        assertEquals("2", m_row.getComplainRelatedToServerId());
        assertEquals("21", m_row.getComplainTypeServerId());
        assertEquals("24.5854,73.7125", m_row.getGPSLocation());
        assertPngInImages(m_row.getFirstPhotoPath());
        assertPngInImages(m_row.getSecondPhotoPath());
        // After a successful save the details field is cleared, so the next complaint starts
        // empty.
        assertEquals("", text(m_form, R.id.complain_etComplainDetails));
        follow(m_form, ViewCivicComplainActivity.class);

        // A file that no Upload row refers to, placed in the same images directory as the saved
        // photos.
        File m_unused = new File(Constants.IMAGES_DIRECTORY_PATH, "unused.png");
        assertTrue(m_unused.createNewFile());
        start(HomeActivity.class);
        // waitUntil polls until home's start-up has removed the unreferenced file; the two photos
        // of the saved row must survive that cleanup.
        waitUntil(() -> !m_unused.exists());
        assertTrue(new File(m_row.getFirstPhotoPath()).exists());
        assertTrue(new File(m_row.getSecondPhotoPath()).exists());
    }

    @Test
    public void sentComplaintReachesTheServerWithItsPhotosAndIsStoredAsUploaded() throws Exception {
        ComplainActivity m_form = openForm();
        // System.nanoTime makes the details unique, so sent() finds this test's complaint among
        // all that SERVER has received during the run.
        String m_details = "sent " + System.nanoTime();
        fillForm(m_form, "Water Supply", m_details);
        pickFromGallery(m_form, R.id.complain_ivFirstPhoto);
        takePhoto(m_form, R.id.complain_ivSecondPhoto);
        m_form.findViewById(R.id.complain_btnSend).performClick();

        assertEquals("Your complaint has been registered", awaitMessage());
        StubServer.Complaint m_sent = sent(m_details);
        assertEquals(NUMBER, m_sent.fields.get("mobileNumber"));
        assertEquals("Asha", m_sent.fields.get("firstName"));
        // The server receives codes rather than labels: "0" for the gender chosen as Male, "1" for
        // Udaipur Nagar Nigam, and "1" for the "1 Day" chosen in fillForm.
        assertEquals("0", m_sent.fields.get("gender"));
        assertEquals("2", m_sent.fields.get("complainRelatedToServerId"));
        assertEquals("21", m_sent.fields.get("complainTypeServerId"));
        assertEquals("1", m_sent.fields.get("nagarPalikaServerId"));
        assertEquals("1", m_sent.fields.get("problemSinceDays"));
        // Copying the key set into a list also checks order, so the first photo must be sent
        // before the second.
        assertEquals(Arrays.asList("firstPhoto", "secondPhoto"), new ArrayList<>(m_sent.photos.keySet()));
        UploadVo m_row = complaints().get(0);
        // Status 2 marks a complaint the server accepted, as against 1 for a row that was only
        // saved.
        assertEquals(2, m_row.getUploadStatus());
        // m_sent.photos maps each part name to a key in SERVER.photos, so the stored bytes are
        // compared with the local file byte for byte.
        assertArrayEquals(Files.readAllBytes(new File(m_row.getFirstPhotoPath()).toPath()),
                SERVER.photos.get(m_sent.photos.get("firstPhoto")));
        assertArrayEquals(Files.readAllBytes(new File(m_row.getSecondPhotoPath()).toPath()),
                SERVER.photos.get(m_sent.photos.get("secondPhoto")));
        assertEquals("", text(m_form, R.id.complain_etComplainDetails));
    }

    @Test
    public void formWithoutProblemCategoryIsNeitherSavedNorSent() throws Exception {
        ComplainActivity m_form = openForm();
        String m_details = "refused " + System.nanoTime();
        // "Select problem" is the placeholder at position 0, so the category counts as unset, and
        // fillForm then finds no "No water supply" type to choose.
        fillForm(m_form, "Select problem", m_details);
        takePhoto(m_form, R.id.complain_ivFirstPhoto);
        // Clearing any activity started so far means the assertNull below sees only what the two
        // clicks start.
        shadowOf(m_form).clearNextStartedActivities();

        m_form.findViewById(R.id.complain_btnSave).performClick();
        String m_message = awaitMessage();
        // The message lists every missing field after a fixed heading; only the category field is
        // required to be named here.
        assertTrue(m_message, m_message.startsWith("Please fill in the following fields:"));
        assertTrue(m_message, m_message.contains("Complaint related to"));
        // Reset so that awaitMessage returns the dialog raised by Send instead of the one still
        // left from Save.
        ShadowAlertDialog.reset();
        m_form.findViewById(R.id.complain_btnSend).performClick();
        assertEquals(m_message, awaitMessage());
        // idle drains any queued work, so a late write or upload would show up in the checks that
        // follow.
        idle();

        assertTrue(complaints().isEmpty());
        assertNull(shadowOf(m_form).getNextStartedActivity());
        // No complaint the server received carries this test's unique details.
        for (StubServer.Complaint m_complaint : SERVER.complaints) {
            assertFalse(m_details.equals(m_complaint.fields.get("complainDetails")));
        }
    }

    @Test
    public void fetchLocationWithLocationOffOffersTheLocationSettings() {
        ComplainActivity m_form = openForm();
        LocationManager m_manager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        // With both the GPS and the network provider off, the fetch cannot get a position and asks
        // the user to open the settings instead.
        shadowOf(m_manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(m_manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        m_form.findViewById(R.id.complain_btnFetchLocation).performClick();

        assertEquals("GPS is disabled. Do you want to enable it?", awaitMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The positive button leads to the system location settings screen.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(m_form).getNextStartedActivity().getAction());
        // The location label stays empty because no fix was taken.
        assertEquals("", text(m_form, R.id.complain_tvLocation));
    }

    /** Home of a registered user downloads the master data by itself; then the Civic Complain tile. */
    private static ComplainActivity openForm() {
        // downloadedHome returns home only after the first master-data download has answered, so
        // the spinners have their entries.
        HomeActivity m_home = downloadedHome();
        tapTile(m_home, 1);
        return follow(m_home, ComplainActivity.class);
    }

    /**
     * Fills every field the form requires except the category, which comes from p_category.
     */
    private static void fillForm(Activity p_form, String p_category, String p_details) {
        ((EditText) p_form.findViewById(R.id.complain_etFirstName)).setText("Asha");
        ((EditText) p_form.findViewById(R.id.complain_etLastName)).setText("Meena");
        ((EditText) p_form.findViewById(R.id.complain_etComplainAddress)).setText("Lake Road 4");
        ((EditText) p_form.findViewById(R.id.complain_etComplainDetails)).setText(p_details);
        select(p_form, R.id.complain_spGender, "Male");
        select(p_form, R.id.complain_spNagarpalikaName, "Udaipur Nagar Nigam");
        select(p_form, R.id.complain_spProblemSinceDays, "1 Day");
        select(p_form, R.id.complain_spProblemSinceMonths, "0 Months");
        select(p_form, R.id.complain_spProblemSinceYears, "0 Years");
        // The category is chosen after the other spinners because choosing it refills the type
        // spinner read on the next line.
        select(p_form, R.id.complain_spComplainRelatedTo, p_category);
        // The type is chosen only when the chosen category offers "No water supply"; for the
        // placeholder category the type stays unset.
        if (items(p_form, R.id.complain_spComplainType).contains("No water supply")) {
            select(p_form, R.id.complain_spComplainType, "No water supply");
        }
    }

    /**
     * Checks that the photo lies directly in the images directory by comparing its parent with the
     * absolute path of that directory.
     */
    private static void assertPngInImages(String p_path) throws Exception {
        File m_file = new File(p_path);
        assertEquals(new File(Constants.IMAGES_DIRECTORY_PATH).getAbsolutePath(), m_file.getParent());
        byte[] m_bytes = Files.readAllBytes(m_file.toPath());
        // Only the first four bytes are compared, and Arrays.copyOf pads a shorter file with
        // zeros, so an empty or truncated file fails the check instead of throwing.
        assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(m_bytes, 4));
    }

    /**
     * Returns a spinner's entries as text in position order; String.valueOf turns a null entry
     * into "null" instead of failing.
     */
    private static List<String> items(Activity p_form, int p_spinner) {
        Spinner m_spinner = (Spinner) p_form.findViewById(p_spinner);
        List<String> m_items = new ArrayList<>();
        for (int i = 0; i < m_spinner.getCount(); i++) {
            m_items.add(String.valueOf(m_spinner.getItemAtPosition(i)));
        }
        return m_items;
    }

    private static List<UploadVo> complaints() throws Exception {
        // Reads the Upload rows whose ReportType is 1; the column and value arrays are matched by
        // position and joined with "AND".
        return new UploadDao().getUploadData(null, new String[] {"ReportType"}, new String[] {"1"}, null, null, null, "AND");
    }

    /** The complaint the stand-in received with these details. */
    static StubServer.Complaint sent(String p_details) {
        // A linear scan that returns the first complaint whose complainDetails equal p_details;
        // callers make the details unique with System.nanoTime.
        for (StubServer.Complaint m_complaint : SERVER.complaints) {
            if (p_details.equals(m_complaint.fields.get("complainDetails"))) {
                return m_complaint;
            }
        }
        // When no complaint matches, the test fails with the missing details in its message.
        throw new AssertionError("not received: " + p_details);
    }
}
