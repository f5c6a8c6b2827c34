/*
 * Covers the work-status screen of an approved Jan Bhagidari entry. Every path runs through the
 * same chain: Home, then the update list for a mobile number, then the entry, then the status
 * screen, started for a result. Sending a status puts it into SERVER.statusUpdates, which
 * sentStatus reads back. After a successful send, RESULT_OK is handed back up the chain by hand,
 * and the entry and the list must both close. Entries for OWN_NUMBER are made by addApprovedEntry;
 * the read-only test uses the existing entry "104" under NUMBER.
 */
package com.dordato.action.udaipur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.dordato.action.udaipur.activity.HomeActivity;
import com.dordato.action.udaipur.activity.JanBhagidariActivity;
import com.dordato.action.udaipur.activity.JanBhagidariStatusActivity;
import com.dordato.action.udaipur.activity.ShowFullImageActivity;
import com.dordato.action.udaipur.activity.UpdateJanBhagidariListingActivity;
import com.dordato.action.udaipur.adapter.UpdateJanBhagidariListAdapter;
import com.dordato.action.udaipur.common.Constants;
import com.dordato.action.udaipur.util.AppSetting;
import com.dordato.action.udaipur.vo.JanBhagidariVo;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** The work status of an approved Jan Bhagidari entry, sent with its photos or viewed once sent. */
public class WorkStatusTest extends AppTest {

    /** A number of this class only, so its list holds just the approved entries added here. */
    private static final String OWN_NUMBER = "9000000015";

    @Test
    public void statusIsSentWithPhotosAndClosesBackThroughTheList() throws IOException {
        // The new entry has no status, so its button reads "Update status".
        String m_serverId = addApprovedEntry();
        UpdateJanBhagidariListingActivity m_list = openList(OWN_NUMBER);
        JanBhagidariActivity m_entry = openEntry(m_list, m_serverId);
        ShadowActivity.IntentForResult m_started = clickStatusButton(m_entry, "Update status");
        // The default is true, so this passes only if the extra is present and set to false.
        assertFalse(m_started.intent.getBooleanExtra("IsEdit", true));
        // The started-for-result intent is only recorded, so the status screen is started here
        // with that intent.
        JanBhagidariStatusActivity m_status = start(JanBhagidariStatusActivity.class, m_started.intent);

        ((EditText) m_status.findViewById(R.id.jbf_etYourStory)).setText("We painted the wall in one morning.");
        // Month 2 ends up as 03 in the sent date below, so the month given to pickDate counts from
        // zero: 2026, 2, 20 becomes "20-03-2026".
        pickDate(m_status, R.id.jbf_tvActualDate, 2026, 2, 20);
        // Hour 8, minute 15 becomes "08:15 AM", a zero-padded 12-hour time.
        pickTime(m_status, R.id.jbf_tvActualTime, 8, 15);
        pickFromGallery(m_status, R.id.jbf_ivGroupPhoto);
        pickFromGallery(m_status, R.id.jbf_ivDuringWorkPhoto1);
        pickFromGallery(m_status, R.id.jbf_ivAfterWorkPhoto1);
        m_status.findViewById(R.id.jbf_btnSend).performClick();

        assertEquals("Work status updated successfully", awaitMessage());
        Map<String, Object> m_sent = sentStatus(m_serverId);
        assertEquals("We painted the wall in one morning.", m_sent.get("YourStory"));
        assertEquals("20-03-2026", m_sent.get("ActualDateOfWorkExecuted"));
        assertEquals("08:15 AM", m_sent.get("ActualTimeOfWorkExecuted"));
        for (String m_key : new String[] {"GroupPhotoOfPeople", "DuringWorkPhotoPath1", "AfterWorkPhotoPath1"}) {
            String m_url = (String) m_sent.get(m_key);
            // Each photo is uploaded first, and the status carries a SERVER /photos/ URL rather
            // than a local path.
            assertTrue(m_key + "=" + m_url, m_url.startsWith(SERVER.baseUrl() + "/photos/"));
            // The part of the URL after the last slash is the key SERVER stored the upload under.
            assertTrue(SERVER.photos.containsKey(m_url.substring(m_url.lastIndexOf('/') + 1)));
        }

        // The screen closes only after the success dialog is confirmed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(m_status.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(m_status).getResultCode());
        // Hands the OK result to the entry by hand; an OK from the status screen makes the entry
        // finish with OK too.
        shadowOf(m_entry).receiveResult(m_started.intent, Activity.RESULT_OK, null);
        assertTrue(m_entry.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(m_entry).getResultCode());
        // The entry's OK in turn closes the list, so a sent status leaves the user back on Home.
        shadowOf(m_list).receiveResult(m_entry.getIntent(), Activity.RESULT_OK, null);
        assertTrue(m_list.isFinishing());
    }

    @Test
    public void missingDateOrPhotosAreShownAndNothingSent() throws IOException {
        String m_serverId = addApprovedEntry();
        JanBhagidariActivity m_entry = openEntry(openList(OWN_NUMBER), m_serverId);
        JanBhagidariStatusActivity m_status = start(JanBhagidariStatusActivity.class,
                clickStatusButton(m_entry, "Update status").intent);
        ((EditText) m_status.findViewById(R.id.jbf_etYourStory)).setText("Half done");
        // One during-work photo is enough for that group, while the date and the after-work photos
        // are missing.
        pickFromGallery(m_status, R.id.jbf_ivDuringWorkPhoto2);

        m_status.findViewById(R.id.jbf_btnSend).performClick();

        String m_message = awaitMessage();
        // All missing fields are named in one message after a fixed opening.
        assertTrue(m_message, m_message.startsWith("Please fill in the following fields:"));
        assertTrue(m_message, m_message.contains("Actual date of work execution"));
        assertTrue(m_message, m_message.contains("After work photos"));
        // Group photo and time are left empty too, but the message is not checked for them.
        assertFalse(m_message, m_message.contains("During work photos"));
        // A null result means no status update for this id reached SERVER.
        assertNull(sentStatus(m_serverId));
        assertFalse(m_status.isFinishing());
    }

    @Test
    public void entryWithStatusOpensItReadOnly() {
        // Entry "104" of NUMBER already has a status, so its button reads "View status".
        JanBhagidariActivity m_entry = openEntry(openList(NUMBER), "104");
        ShadowActivity.IntentForResult m_started = clickStatusButton(m_entry, "View status");
        // The default is false, so this passes only if IsEdit is present and true.
        assertTrue(m_started.intent.getBooleanExtra("IsEdit", false));
        JanBhagidariStatusActivity m_status = start(JanBhagidariStatusActivity.class, m_started.intent);

        assertEquals("Ten of us cleared the ghat in three hours.", text(m_status, R.id.jbf_etYourStory));
        assertEquals("12-01-2026", text(m_status, R.id.jbf_tvActualDate));
        assertEquals("07:15 AM", text(m_status, R.id.jbf_tvActualTime));
        // In view mode the fields and Send are disabled, while the photos still open.
        assertFalse(m_status.findViewById(R.id.jbf_etYourStory).isEnabled());
        assertFalse(m_status.findViewById(R.id.jbf_tvActualDate).isEnabled());
        assertFalse(m_status.findViewById(R.id.jbf_btnSend).isEnabled());
        m_status.findViewById(R.id.jbf_ivAfterWorkPhoto1).performClick();
        Intent m_viewer = shadowOf(m_status).getNextStartedActivity();
        assertEquals(ShowFullImageActivity.class.getName(), m_viewer.getComponent().getClassName());
        // The full-size viewer gets the stored photo URL.
        assertEquals(SERVER.baseUrl() + "/photos/gallery4.png", m_viewer.getStringExtra("FullImagePath"));
    }

    /** Adds an approved entry without a work status for OWN_NUMBER to the stand-in and returns its id. */
    @SuppressWarnings("unchecked")
    private static String addApprovedEntry() {
        // nanoTime gives each call its own id, so entries from earlier calls or tests do not
        // match.
        String m_serverId = "WS" + System.nanoTime();
        // Copies the first SERVER entry's details into a new map, so the changed number and name
        // do not alter that entry.
        Map<String, Object> m_details = new LinkedHashMap<>((Map<String, Object>) SERVER.janBhagidari.get(0).get("JanBhagidariDetails"));
        m_details.put("MobileNumber", OWN_NUMBER);
        m_details.put("Name", "Meera Joshi");
        Map<String, Object> m_approval = new LinkedHashMap<>();
        // Status "Y" with an empty reason marks the entry approved; with no JanBhagidariStatus key
        // it has no work status yet.
        m_approval.put("Status", "Y");
        m_approval.put("Reason", "");
        Map<String, Object> m_entry = new LinkedHashMap<>();
        m_entry.put("JanBhagidariServerId", m_serverId);
        m_entry.put("JanBhagidariDetails", m_details);
        m_entry.put("ApprovalStatus", m_approval);
        SERVER.janBhagidari.add(m_entry);
        return m_serverId;
    }

    private static UpdateJanBhagidariListingActivity openList(String p_number) {
        HomeActivity m_home = downloadedHome();
        // The number is set after Home is ready and before the tile tap, so the list is fetched
        // for this number.
        AppSetting.setStringSharedPref(app(), "MobileNo", p_number);
        tapTile(m_home, 3);
        return follow(m_home, UpdateJanBhagidariListingActivity.class);
    }

    private static JanBhagidariActivity openEntry(UpdateJanBhagidariListingActivity p_list, String p_serverId) {
        ListView m_listView = (ListView) p_list.findViewById(R.id.jlf_lvJanBhagidariList);
        // The adapter only counts as ready once the ListView has wrapped it in a
        // HeaderViewListAdapter, which is then unwrapped.
        waitUntil(() -> m_listView.getAdapter() instanceof HeaderViewListAdapter);
        UpdateJanBhagidariListAdapter m_adapter = (UpdateJanBhagidariListAdapter)
                ((HeaderViewListAdapter) m_listView.getAdapter()).getWrappedAdapter();
        // Rows are built with getView, so the entry is found even when it is not on screen.
        for (int i = 0; i < m_adapter.getCount(); i++) {
            JanBhagidariVo m_vo = m_adapter.getAll().get(i);
            if (p_serverId.equals(m_vo.getJanBhagidariServerId())) {
                // The match is made on the server id; the click starts the entry screen that
                // follow then picks up.
                m_adapter.getView(i, null, m_listView).findViewById(R.id.jli_tvViewStatus).performClick();
            }
        }
        return follow(p_list, JanBhagidariActivity.class);
    }

    /** Clicks the entry's status button and returns what it started: the status screen, request code 29. */
    private static ShadowActivity.IntentForResult clickStatusButton(JanBhagidariActivity p_entry, String p_label) {
        assertEquals(p_label, text(p_entry, R.id.jbf_btnUpdateStatus));
        p_entry.findViewById(R.id.jbf_btnUpdateStatus).performClick();
        ShadowActivity.IntentForResult m_started = shadowOf(p_entry).getNextStartedActivityForResult();
        assertEquals(JanBhagidariStatusActivity.class.getName(), m_started.intent.getComponent().getClassName());
        assertEquals(Constants.START_JAN_BHAGIDARI_STATUS_ACTIVITY, m_started.requestCode);
        // A default of -1 makes sure the FromWhere extra is really present.
        assertEquals(Constants.FROM_VIEW_BHAGIDARI_LIST_WITH_STATUS, m_started.intent.getIntExtra("FromWhere", -1));
        // The entry travels as a parcelable, and its server id must match the one the entry screen
        // shows.
        assertEquals(p_entry.getJanBhagidariVo().getJanBhagidariServerId(),
                ((JanBhagidariVo) m_started.intent.getParcelableExtra("JanBhagidariDetail")).getJanBhagidariServerId());
        return m_started;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> sentStatus(String p_serverId) {
        // Returns the status of the first update sent for this id, or null if none was sent.
        for (Map<String, Object> m_update : SERVER.statusUpdates) {
            if (p_serverId.equals(m_update.get("JanBhagidariServerId"))) {
                return (Map<String, Object>) m_update.get("JanBhagidariStatus");
            }
        }
        return null;
    }
}
