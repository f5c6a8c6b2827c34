/*
 * Opens the Events tile and checks the list of Stay Fit, Jan Bhagidari and district-administration
 * events. It checks that the list pages on after an offline scroll, that each row shows the lines
 * for its kind even when recycled, and that View Detail opens each event read-only. find locates
 * an event by kind and id, row brings a position on screen and returns its view, and text reads a
 * TextView in that row. The test adds one Stay Fit programme to the shared SERVER data so the
 * seeded events overflow the first page, and removes it in finally.
 */
package com.dordato.action.udaipur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dordato.action.udaipur.activity.EventListingActivity;
import com.dordato.action.udaipur.activity.HomeActivity;
import com.dordato.action.udaipur.activity.JanBhagidariActivity;
import com.dordato.action.udaipur.activity.StayFitActivity;
import com.dordato.action.udaipur.common.Constants;
import com.dordato.action.udaipur.vo.EventVo;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

/** The events list shows Stay Fit and Jan Bhagidari events, pages on and opens each read-only. */
public class EventsTest extends AppTest {

    /** Opens the Events tile of home, once the first master-data download has answered. */
    private static EventListingActivity openEvents() {
        // Tile 9 is opened only after the download has answered, so the list loads against master
        // data already stored.
        HomeActivity m_home = downloadedHome();
        tapTile(m_home, 9);
        return follow(m_home, EventListingActivity.class);
    }

    private static int find(ListView p_list, int p_type, String p_id) {
        // The last position is left out because it holds no event; the test counts events as
        // getCount() - 1 for the same reason.
        for (int i = 0; i < p_list.getCount() - 1; i++) {
            EventVo m_event = (EventVo) p_list.getItemAtPosition(i);
            if (m_event.getEventType() == p_type
                    && p_id.equals(p_type == Constants.EVENT_TYPE_JAN_BHAGIDARI ? m_event.getJanBhagidariServerId() : m_event.getStayFitId())) {
                return i;
            }
        }
        throw new AssertionError("event " + p_type + "/" + p_id + " not listed");
    }

    /** The row of the given position as the list shows it. */
    private static View row(ListView p_list, int p_position) {
        // setSelection scrolls the position into view, and idle lets the list lay out its children
        // before they are read.
        p_list.setSelection(p_position);
        idle();
        // A ListView holds child views only for visible rows, so the child index is the position
        // minus the first visible position: position 12 with 9 first visible is child 3.
        return p_list.getChildAt(p_position - p_list.getFirstVisiblePosition());
    }

    private static String text(View p_row, int p_id) {
        return ((TextView) p_row.findViewById(p_id)).getText().toString();
    }

    @Test
    public void eventsOfBothKindsAreListedPagedOnAfterAnOfflineScrollAndOpenedReadOnly() {
        // One more Stay Fit programme (removed at the end) so that the seeded events fill more than one page.
        Map<String, Object> m_extra = new LinkedHashMap<>();
        m_extra.put("StayFitId", "extra");
        m_extra.put("ProgramName", "paging programme");
        // SERVER is shared across tests, so the extra entry is removed in the finally block even
        // when an assertion fails.
        SERVER.stayFit.add(m_extra);
        try {
            EventListingActivity m_events = openEvents();
            ListView m_list = (ListView) m_events.findViewById(R.id.stf_lvStayFitList);
            waitUntil(() -> m_list.getAdapter() != null);
            // The first page holds exactly 10 events.
            assertEquals(10, m_list.getCount() - 1);
            scrollOfflineThenToEnd(m_list);
            // Event 303 sits at position 10 or later, so it can only have come from a page loaded
            // after the offline scroll.
            assertTrue(find(m_list, Constants.EVENT_TYPE_ORGANISED_BY_DIST_ADMIN, "303") >= 10);

            int m_stayFit = find(m_list, Constants.EVENT_TYPE_STAY_FIT, "201");
            int m_janBhagidari = find(m_list, Constants.EVENT_TYPE_JAN_BHAGIDARI, "101");
            View m_stayFitRow = row(m_list, m_stayFit);
            assertTrue(text(m_stayFitRow, R.id.sfli_tvName).contains("Morning Yoga"));
            assertEquals("Time: 06:00 AM to 07:00 AM", text(m_stayFitRow, R.id.sfli_tvTimeFromTo));
            assertEquals(View.VISIBLE, m_stayFitRow.findViewById(R.id.sfli_tvTimeFromTo).getVisibility());
            View m_janBhagidariRow = row(m_list, m_janBhagidari);
            assertEquals("Name: Ravi Kumar", text(m_janBhagidariRow, R.id.sfli_tvName));
            assertEquals("Address of work: Hathipole, Udaipur", text(m_janBhagidariRow, R.id.sfli_tvOrganizedBy));
            // Jan Bhagidari rows hide the time line that Stay Fit rows show.
            assertEquals(View.GONE, m_janBhagidariRow.findViewById(R.id.sfli_tvTimeFromTo).getVisibility());

            // A row last bound to a Jan Bhagidari event, reused for a Stay Fit event, shows the time line again.
            View m_recycled = m_list.getAdapter().getView(m_janBhagidari, null, m_list);
            // Handing that row back as convertView for the Stay Fit event must reuse it, and
            // binding must make the time line visible again and refill its text.
            assertSame(m_recycled, m_list.getAdapter().getView(m_stayFit, m_recycled, m_list));
            assertEquals(View.VISIBLE, m_recycled.findViewById(R.id.sfli_tvTimeFromTo).getVisibility());
            assertEquals("Time: 06:00 AM to 07:00 AM", text(m_recycled, R.id.sfli_tvTimeFromTo));

            row(m_list, m_stayFit).findViewById(R.id.sfli_tvViewDetail).performClick();
            StayFitActivity m_programme = follow(m_events, StayFitActivity.class);
            EditText m_name = (EditText) m_programme.findViewById(R.id.sfa_etProgramName);
            assertEquals("Morning Yoga", m_name.getText().toString());
            assertFalse(m_name.isEnabled());
            assertEquals("Meena Sharma", ((EditText) m_programme.findViewById(R.id.sfa_etContactPersonName)).getText().toString());
            // The programme opens with its fields disabled and without the Send button.
            assertEquals(View.GONE, m_programme.findViewById(R.id.sfa_btnSend).getVisibility());

            row(m_list, m_janBhagidari).findViewById(R.id.sfli_tvViewDetail).performClick();
            // Peeking leaves the started intent in the queue, so follow below can still open it
            // after the extras are checked.
            Intent m_intent = shadowOf(m_events).peekNextStartedActivity();
            // The -1 default makes a missing FromWhere extra fail instead of passing by chance.
            assertEquals(Constants.FROM_VIEW_BHAGIDARI_LIST_WITH_STATUS, m_intent.getIntExtra("FromWhere", -1));
            assertTrue(m_intent.getBooleanExtra("IsEdit", false));
            JanBhagidariActivity m_work = follow(m_events, JanBhagidariActivity.class);
            EditText m_workName = (EditText) m_work.findViewById(R.id.jbf_etName);
            assertEquals("Ravi Kumar", m_workName.getText().toString());
            assertFalse(m_workName.isEnabled());
            assertEquals("Hathipole, Udaipur", ((EditText) m_work.findViewById(R.id.jbf_etAddressOfWork)).getText().toString());
        } finally {
            SERVER.stayFit.remove(m_extra);
        }
    }
}
