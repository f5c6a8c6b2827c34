package com.dordato.action.udaipur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.dordato.action.udaipur.activity.HomeActivity;
import com.dordato.action.udaipur.activity.JanBhagidariActivity;
import com.dordato.action.udaipur.db.Common;
import com.dordato.action.udaipur.vo.JanBhagidariDetailVo;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The Jan Bhagidari form from the home tile, saved locally or sent with its before photo. */
public class JanBhagidariTest extends AppTest {

    /**
     * Choosing "Group" reveals the group container and choosing "Government" reveals the items
     * container. Both sets of extra fields must be filled before Save for them to appear in the
     * stored JSON.
     */
    @Test
    public void groupEntryWithGovernmentItemsIsSavedLocallyAndFormCleared() throws IOException {
        JanBhagidariActivity m_form = openForm();
        fillCommon(m_form, "Asha Saved Group", "Clean the lake steps");
        select(m_form, R.id.jbf_spJanBhagidariBy, "Group");
        assertEquals(View.VISIBLE, m_form.findViewById(R.id.jbf_llJayBhagidariByGroupContainer).getVisibility());
        type(m_form, R.id.jbf_etGroupName, "Lake Keepers");
        type(m_form, R.id.jbf_etGroupMemberMale, "5");
        type(m_form, R.id.jbf_etGroupMemberFemale, "7");
        select(m_form, R.id.jbf_spItemsRequiredFrom, "Government");
        assertEquals(View.VISIBLE, m_form.findViewById(R.id.jbf_llItemsRequiredFromGovContainer).getVisibility());
        // Each tap of the add button puts one item row into the container. Child 0 is the row just
        // added, and its name and quantity fields are filled in place.
        m_form.findViewById(R.id.jbf_ivAddItemAndQuantity).performClick();
        LinearLayout m_items = (LinearLayout) m_form.findViewById(R.id.jbf_llAddItemAndQuantityContainer);
        ((EditText) m_items.getChildAt(0).findViewById(R.id.snsi_etNameofItem)).setText("Gloves");
        ((EditText) m_items.getChildAt(0).findViewById(R.id.snsi_etItemQuantity)).setText("12");
        // The month argument is zero-based: 2026, 2, 10 is stored as "10-03-2026". The time 9:00
        // is stored in 12-hour padded form as "09:00 AM".
        pickDate(m_form, R.id.jbf_tvDateItemsRequired, 2026, 2, 10);
        pickTime(m_form, R.id.jbf_tvTimeItemsRequired, 9, 0);
        String m_photo = takePhoto(m_form, R.id.jbf_ivBeforePhoto);
        fetchLocation(m_form, R.id.jbf_btnFetchLocation);

        m_form.findViewById(R.id.jbf_btnSave).performClick();
        idle();

        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        // Reads the single Upload row directly. The column order of this SELECT fixes the indices
        // used in the getInt and getString calls below.
        Cursor m_row = Common.SQLITE_DATABASE.rawQuery(
                "SELECT ReportType, UploadStatus, Field1, FirstPhotoPath, FirstName, Field2 FROM Upload", null);
        assertEquals(1, m_row.getCount());
        m_row.moveToFirst();
        // Report type 2 belongs to this form. Upload status 1 marks a row saved on the device,
        // like the row InfoTest keeps when it clears reports.
        assertEquals(2, m_row.getInt(0));
        assertEquals(1, m_row.getInt(1));
        assertEquals(m_photo, m_row.getString(3));
        assertEquals("Asha Saved Group", m_row.getString(4));
        assertEquals("Group", m_row.getString(5));
        // Field1 holds the whole detail object as JSON. Parsing it back with Gson lets each
        // entered value be checked separately.
        JanBhagidariDetailVo m_saved = new Gson().fromJson(m_row.getString(2), JanBhagidariDetailVo.class);
        m_row.close();
        assertEquals(NUMBER, m_saved.getMobileNumber());
        assertEquals("Female", m_saved.getGender());
        assertEquals("Lake Keepers", m_saved.getGroupName());
        assertEquals("5", m_saved.getGroupMemberMale());
        assertEquals("7", m_saved.getGroupMemberFemale());
        assertEquals("15-03-2026", m_saved.getPlannedDateOfWorkExecution());
        assertEquals("07:30 AM", m_saved.getPlannedTimeOfWorkExecution());
        // The "Government" choice is stored as "2". In the self test, "Self" reaches the server as
        // "1".
        assertEquals("2", m_saved.getItemsRequiredFrom());
        assertEquals("Gloves", m_saved.getItemNameQuantityVos().get(0).getItemName());
        assertEquals("12", m_saved.getItemNameQuantityVos().get(0).getItemQuantity());
        assertEquals("10-03-2026", m_saved.getDateWhenItemsRequired());
        assertEquals("09:00 AM", m_saved.getTimeWhenItemsRequired());
        // The location comes from fetchLocation and is stored as "latitude,longitude".
        assertEquals("24.5854,73.7125", m_saved.getGpsLocation());
        // The before photo must really be written to disk, not only recorded as a path.
        assertTrue(new File(m_photo).length() > 0);

        // After saving, the form is reset. Text fields are empty, the date label is back to its
        // prompt, both spinners are at position 0 and the group container is hidden again.
        assertEquals("", text(m_form, R.id.jbf_etDetailsOfWork));
        assertEquals("Select date", text(m_form, R.id.jbf_tvPlannedDate));
        assertEquals(0, ((Spinner) m_form.findViewById(R.id.jbf_spJanBhagidariBy)).getSelectedItemPosition());
        assertEquals(0, ((Spinner) m_form.findViewById(R.id.jbf_spItemsRequiredFrom)).getSelectedItemPosition());
        assertEquals(View.GONE, m_form.findViewById(R.id.jbf_llJayBhagidariByGroupContainer).getVisibility());
    }

    @Test
    public void selfEntryIsSentWithGalleryBeforePhoto() throws IOException {
        JanBhagidariActivity m_form = openForm();
        // The nanoTime suffix makes the name unique, so serverEntry finds this run's entry among
        // everything the test server has received.
        String m_name = "Bharat Sent " + System.nanoTime();
        fillCommon(m_form, m_name, "Plant trees along the road");
        select(m_form, R.id.jbf_spJanBhagidariBy, "Self");
        select(m_form, R.id.jbf_spItemsRequiredFrom, "Self");
        pickFromGallery(m_form, R.id.jbf_ivBeforePhoto);

        // No idle is needed here, because awaitMessage waits for the result dialog of the send.
        m_form.findViewById(R.id.jbf_btnSend).performClick();

        assertEquals("Jan Bhagidari details sent for approval", awaitMessage());
        Map<String, Object> m_entry = serverEntry(m_name);
        assertEquals(NUMBER, m_entry.get("MobileNumber"));
        assertEquals("1", m_entry.get("ItemsRequiredFrom"));
        assertEquals("Plant trees along the road", m_entry.get("DetailsOfWork"));
        String m_url = (String) m_entry.get("BeforePhotoPath");
        // The photo is uploaded and replaced by a URL under /photos/ on the test server. The last
        // path segment of that URL is the key into SERVER.photos.
        assertTrue(m_url, m_url.startsWith(SERVER.baseUrl() + "/photos/"));
        assertTrue(SERVER.photos.get(m_url.substring(m_url.lastIndexOf('/') + 1)).length > 0);
        // A successful send clears the form the same way a save does.
        assertEquals("", text(m_form, R.id.jbf_etDetailsOfWork));
    }

    @Test
    public void missingFieldsAreShownAndNothingSavedOrSent() {
        JanBhagidariActivity m_form = openForm();
        String m_name = "Chetan Missing " + System.nanoTime();
        // Only the name is filled. The refusal must therefore list the other required fields, and
        // must not list Name itself.
        type(m_form, R.id.jbf_etName, m_name);

        m_form.findViewById(R.id.jbf_btnSave).performClick();
        String m_message = awaitMessage();
        assertTrue(m_message, m_message.startsWith("Please fill in the following fields:"));
        assertTrue(m_message, m_message.contains("Email"));
        assertTrue(m_message, m_message.contains("Items required from (Government / Self)"));
        // The check includes the leading newline, so it fails only if some listed line begins with
        // "Name".
        assertFalse(m_message, m_message.contains("\nName"));
        Cursor m_rows = Common.SQLITE_DATABASE.rawQuery("SELECT * FROM Upload", null);
        assertEquals(0, m_rows.getCount());
        m_rows.close();

        // Reset so that awaitMessage reads the dialog raised by Send, which must carry the same
        // missing-fields message as Save.
        ShadowAlertDialog.reset();
        m_form.findViewById(R.id.jbf_btnSend).performClick();
        assertEquals(m_message, awaitMessage());
        assertNull(serverEntry(m_name));
    }

    private static JanBhagidariActivity openForm() {
        HomeActivity m_home = downloadedHome();
        // Tile index 2 on home opens this form.
        tapTile(m_home, 2);
        return follow(m_home, JanBhagidariActivity.class);
    }

    /**
     * Fills the fields both paths need: name, email, gender, details, address, and the planned
     * date and time. 2026, 2, 15 stores as "15-03-2026" and 7:30 stores as "07:30 AM".
     */
    private static void fillCommon(Activity p_form, String p_name, String p_details) {
        type(p_form, R.id.jbf_etName, p_name);
        type(p_form, R.id.jbf_etEmail, "citizen@example.com");
        select(p_form, R.id.jbf_spGender, "Female");
        type(p_form, R.id.jbf_etDetailsOfWork, p_details);
        type(p_form, R.id.jbf_etAddressOfWork, "Fateh Sagar, Udaipur");
        pickDate(p_form, R.id.jbf_tvPlannedDate, 2026, 2, 15);
        pickTime(p_form, R.id.jbf_tvPlannedTime, 7, 30);
    }

    /**
     * Each entry received by the server wraps the form under "JanBhagidariDetails". This returns
     * the inner map of the first entry whose Name matches, or null when none does.
     */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> serverEntry(String p_name) {
        for (Map<String, Object> m_entry : SERVER.janBhagidari) {
            Map<String, Object> m_details = (Map<String, Object>) m_entry.get("JanBhagidariDetails");
            if (p_name.equals(m_details.get("Name"))) {
                return m_details;
            }
        }
        return null;
    }
}
