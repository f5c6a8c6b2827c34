/*
 * Tests the Stay Fit form on home tile 4. A complete programme is sent to the test server, found
 * in the paged listing on a later page after an offline scroll, and opened read-only. A form
 * without a programme name is refused. A time picked while the screen was being recreated must
 * still fill its field. The server's programme list is padded with fillers for paging, and the
 * fillers are removed in a finally block so the shared list is left as it was.
 */
package com.dordato.action.udaipur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dordato.action.udaipur.activity.HomeActivity;
import com.dordato.action.udaipur.activity.StayFitActivity;
import com.dordato.action.udaipur.activity.StayFitListingActivity;
import com.dordato.action.udaipur.common.Constants;
import com.dordato.action.udaipur.vo.StayFitVo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

/** Announce a Stay Fit programme, find it in the paged programme list and open it read-only. */
public class StayFitTest extends AppTest {

    /** Opens the Stay Fit tile of home, once the first master-data download has answered. */
    private static StayFitActivity openStayFit() {
        // Tile index 4 opens the form. The reset clears dialogs left by the download, so later
        // awaitMessage calls see only the form's own dialogs.
        HomeActivity m_home = downloadedHome();
        tapTile(m_home, 4);
        ShadowAlertDialog.reset();
        return follow(m_home, StayFitActivity.class);
    }

    /**
     * Picks the date held in the Calendar and returns it formatted as the form and server should
     * show it. Calendar.MONTH is zero-based, as the base pickDate expects.
     */
    private static String pickDate(StayFitActivity p_activity, int p_id, Calendar p_date) {
        pickDate(p_activity, p_id, p_date.get(Calendar.YEAR), p_date.get(Calendar.MONTH), p_date.get(Calendar.DAY_OF_MONTH));
        return Constants.DATE_FORMAT_DD_MM_YYYY.format(p_date.getTime());
    }

    /** Fills every field but the programme name; returns the dates picked (today, in a week). */
    private static String[] fillAllButName(StayFitActivity p_activity, String p_details) {
        // The range runs from today to seven days later. The times 6:30 and 18:05 are expected as
        // "06:30 AM" and "06:05 PM".
        Calendar m_to = Calendar.getInstance();
        m_to.add(Calendar.DAY_OF_MONTH, 7);
        String[] m_dates = {pickDate(p_activity, R.id.sfa_tvDateFromValue, Calendar.getInstance()),
                pickDate(p_activity, R.id.sfa_tvDateToValue, m_to)};
        pickTime(p_activity, R.id.sfa_tvTimeFromValue, 6, 30);
        pickTime(p_activity, R.id.sfa_tvTimeToValue, 18, 5);
        type(p_activity, R.id.sfa_etAddressOfProgram, "Saheliyon ki Bari");
        type(p_activity, R.id.sfa_etOrganizedBy, "Walkers Club");
        type(p_activity, R.id.sfa_etContactPersonName, "Kavita Rao");
        type(p_activity, R.id.sfa_etContactMobileNo, "9829011111");
        type(p_activity, R.id.sfa_etDetailsOfProgram, p_details);
        // Reset so that the send that follows is the only source of the next dialog.
        ShadowAlertDialog.reset();
        return m_dates;
    }

    /**
     * Returns the first programme the server received whose value for the key matches, or null.
     */
    private static Map<String, Object> received(String p_key, String p_value) {
        for (Map<String, Object> m_programme : SERVER.stayFit) {
            if (p_value.equals(m_programme.get(p_key))) {
                return m_programme;
            }
        }
        return null;
    }

    @Test
    public void programmeIsSentListedOnALaterPageReachedAfterAnOfflineScrollAndOpenedReadOnly() {
        // Fillers (removed at the end) so that the programme sent below lands after the first page of 10.
        List<Map<String, Object>> m_fillers = new ArrayList<>();
        // Pads the server list to at least 10 programmes. This way the programme sent below falls
        // after the first page of 10, and nothing is added when there are already 10.
        while (SERVER.stayFit.size() + m_fillers.size() < 10) {
            Map<String, Object> m_filler = new LinkedHashMap<>();
            m_filler.put("StayFitId", "filler-" + m_fillers.size());
            m_filler.put("ProgramName", "paging filler " + m_fillers.size());
            m_fillers.add(m_filler);
        }
        SERVER.stayFit.addAll(m_fillers);
        try {
            String m_name = "Lake Walk " + System.nanoTime();
            StayFitActivity m_form = openStayFit();
            String[] m_dates = fillAllButName(m_form, "A 5 km walk around Fateh Sagar.");
            type(m_form, R.id.sfa_etProgramName, m_name);
            m_form.findViewById(R.id.sfa_btnSend).performClick();

            assertEquals("Stay Fit programme saved", awaitMessage());
            Map<String, Object> m_sent = received("ProgramName", m_name);
            assertEquals(m_dates[0], m_sent.get("DateFromValue"));
            assertEquals(m_dates[1], m_sent.get("DateToValue"));
            assertEquals("06:30 AM", m_sent.get("TimeFromValue"));
            assertEquals("06:05 PM", m_sent.get("TimeToValue"));
            assertEquals("Walkers Club", m_sent.get("OrganizedBy"));
            assertEquals("9829011111", m_sent.get("ContactMobileNo"));
            assertEquals("", ((EditText) m_form.findViewById(R.id.sfa_etProgramName)).getText().toString());

            m_form.onOptionsItemSelected(new RoboMenuItem(R.id.menu_item_list));
            StayFitListingActivity m_listing = follow(m_form, StayFitListingActivity.class);
            ListView m_list = (ListView) m_listing.findViewById(R.id.stf_lvStayFitList);
            waitUntil(() -> m_list.getAdapter() != null);
            // The last adapter item is left out here and in the loop below, so that only programme
            // rows are counted. The first page must hold exactly 10 of them.
            int m_firstPage = m_list.getAdapter().getCount() - 1;
            scrollOfflineThenToEnd(m_list);
            int m_position = -1;
            // Goes through every loaded row and keeps the position of the last match.
            for (int i = 0; i < m_list.getCount() - 1; i++) {
                if (m_name.equals(((StayFitVo) m_list.getItemAtPosition(i)).getProgramName())) {
                    m_position = i;
                }
            }
            assertEquals(10, m_firstPage);
            assertTrue("sent programme on a later page, at " + m_position, m_position >= 10);

            // Scrolling to the row and idling lays it out. Its child index is its position minus
            // the first visible position.
            m_list.setSelection(m_position);
            idle();
            View m_row = m_list.getChildAt(m_position - m_list.getFirstVisiblePosition());
            assertTrue(((TextView) m_row.findViewById(R.id.sfli_tvName)).getText().toString().contains(m_name));
            m_row.findViewById(R.id.sfli_tvViewDetail).performClick();

            // The detail view opens the same form filled from the selected programme. Fields are
            // disabled and the send button is hidden.
            StayFitActivity m_detail = follow(m_listing, StayFitActivity.class);
            EditText m_etName = (EditText) m_detail.findViewById(R.id.sfa_etProgramName);
            assertEquals(m_name, m_etName.getText().toString());
            assertFalse(m_etName.isEnabled());
            assertEquals(m_dates[1], ((TextView) m_detail.findViewById(R.id.sfa_tvDateToValue)).getText().toString());
            assertEquals("06:05 PM", ((TextView) m_detail.findViewById(R.id.sfa_tvTimeToValue)).getText().toString());
            assertEquals("Kavita Rao", ((EditText) m_detail.findViewById(R.id.sfa_etContactPersonName)).getText().toString());
            assertEquals(View.GONE, m_detail.findViewById(R.id.sfa_btnSend).getVisibility());
        } finally {
            SERVER.stayFit.removeAll(m_fillers);
        }
    }

    @Test
    public void formWithoutProgrammeNameIsRefusedAndNotSent() {
        // The unique details text is what identifies this form if the server ever received it.
        String m_details = "Unnamed programme " + System.nanoTime();
        StayFitActivity m_form = openStayFit();
        fillAllButName(m_form, m_details);
        m_form.findViewById(R.id.sfa_btnSend).performClick();

        // The refusal lists only the programme name: the missing-fields heading, a blank line,
        // then the name label.
        assertEquals(app().getString(R.string.missing_fields) + "\n\n" + app().getString(R.string.lbl_program_name),
                awaitMessage());
        // The idle lets any send that was wrongly started reach the server before the check runs.
        idle();
        assertNull(received("DetailsOfProgram", m_details));
    }

    @Test
    public void timePickerOpenWhileTheScreenIsRecreatedStillFillsItsField() {
        HomeActivity m_home = downloadedHome();
        tapTile(m_home, 4);
        // The form is built through a controller from the intent home started, so that it can be
        // recreated while the picker is open.
        ActivityController<StayFitActivity> m_form = Robolectric.buildActivity(StayFitActivity.class,
                shadowOf(m_home).getNextStartedActivity()).setup();
        m_form.get().findViewById(R.id.sfa_tvTimeFromValue).performClick();
        idle();
        m_form.recreate();
        idle();
        // The picker is taken as the latest dialog after the recreation. The time must then land
        // in the field of the recreated activity, which is read through m_form.get().
        TimePickerDialog m_timePicker = (TimePickerDialog) ShadowAlertDialog.getLatestAlertDialog();
        // 7:45 is expected as "07:45 AM".
        m_timePicker.updateTime(7, 45);
        m_timePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("07:45 AM", text(m_form.get(), R.id.sfa_tvTimeFromValue));
    }
}
