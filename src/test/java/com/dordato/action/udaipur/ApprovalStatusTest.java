/*
 * Drives the approval-status list reached from home tile 3, checking entries that carry server ids
 * 101 to 104. Each test opens the list through openList, which pages through it once offline and
 * then online to the end so every entry is loaded. Rows are then found by server id rather than by
 * position. An entry opens by tapping its view-status link and following the started activity. The
 * checks cover each row's status line, the owner's number on every loaded entry, and which parts
 * of the opened form are read-only, hidden or shown for each approval state.
 */
package com.dordato.action.udaipur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dordato.action.udaipur.activity.HomeActivity;
import com.dordato.action.udaipur.activity.JanBhagidariActivity;
import com.dordato.action.udaipur.activity.UpdateJanBhagidariListingActivity;
import com.dordato.action.udaipur.adapter.UpdateJanBhagidariListAdapter;
import com.dordato.action.udaipur.vo.JanBhagidariVo;

import org.junit.Test;

/** The approval status list of the user's Jan Bhagidari entries and one entry opened read-only. */
public class ApprovalStatusTest extends AppTest {

    @Test
    public void listShowsApprovalOfEachEntryToTheLastPageAndOpensOneReadOnly() {
        UpdateJanBhagidariListingActivity m_list = openList();
        assertEquals("Approval status: Approved", rowText(m_list, "101", R.id.jli_tvPlannedDate));
        assertEquals("Approval status: Pending", rowText(m_list, "102", R.id.jli_tvPlannedDate));
        assertEquals("Approval status: Rejected", rowText(m_list, "103", R.id.jli_tvPlannedDate));
        assertEquals("Group name: Lake Friends", rowText(m_list, "104", R.id.jli_tvGroupName));
        // Covers every entry the paging loaded, not only the four named above, and each must carry
        // the registered number.
        for (JanBhagidariVo m_entry : adapter(m_list).getAll()) {
            assertEquals(NUMBER, m_entry.getJanBhagidariDetails().getMobileNumber());
        }

        // A rejected entry shows its reason row and opens read-only, with neither the bottom bar
        // nor the status button.
        JanBhagidariActivity m_entry = openEntry(m_list, "103");
        assertEquals("Rejected", text(m_entry, R.id.jbf_tvStatusValue));
        assertEquals(View.VISIBLE, m_entry.findViewById(R.id.jbf_llReason).getVisibility());
        assertEquals("Construction work is not taken up under Jan Bhagidari", text(m_entry, R.id.jbf_tvReasonValue));
        assertEquals("Build a bus shelter", text(m_entry, R.id.jbf_etDetailsOfWork));
        assertEquals("01-03-2026", text(m_entry, R.id.jbf_tvPlannedDate));
        assertFalse(m_entry.findViewById(R.id.jbf_etName).isEnabled());
        assertEquals(View.GONE, m_entry.findViewById(R.id.jbf_llBottomContainer).getVisibility());
        assertEquals(View.GONE, m_entry.findViewById(R.id.jbf_btnUpdateStatus).getVisibility());
    }

    @Test
    public void statusButtonOnlyForApprovedEntriesAndViewStatusOnceReported() {
        UpdateJanBhagidariListingActivity m_list = openList();

        // Only an approved entry offers the button, and it reads Update status.
        JanBhagidariActivity m_approved = openEntry(m_list, "101");
        assertEquals("Approved", text(m_approved, R.id.jbf_tvStatusValue));
        assertEquals(View.VISIBLE, m_approved.findViewById(R.id.jbf_btnUpdateStatus).getVisibility());
        assertEquals("Update status", text(m_approved, R.id.jbf_btnUpdateStatus));

        // A pending entry shows no reason row and no status button.
        JanBhagidariActivity m_pending = openEntry(m_list, "102");
        assertEquals("Pending", text(m_pending, R.id.jbf_tvStatusValue));
        assertEquals(View.GONE, m_pending.findViewById(R.id.jbf_llReason).getVisibility());
        assertEquals(View.GONE, m_pending.findViewById(R.id.jbf_btnUpdateStatus).getVisibility());

        // Entry 104 is shown with its group name, and its button reads View status instead of
        // Update status.
        JanBhagidariActivity m_reported = openEntry(m_list, "104");
        assertEquals("Lake Friends", text(m_reported, R.id.jbf_etGroupName));
        assertEquals(View.VISIBLE, m_reported.findViewById(R.id.jbf_btnUpdateStatus).getVisibility());
        assertEquals("View status", text(m_reported, R.id.jbf_btnUpdateStatus));
    }

    /** Opens tile 3 from home and scrolls, once offline, until the list has asked for pages up to the empty one. */
    private static UpdateJanBhagidariListingActivity openList() {
        registered();
        // Home starts without waiting for the master-data download, unlike in downloadedHome.
        HomeActivity m_home = start(HomeActivity.class);
        tapTile(m_home, 3);
        UpdateJanBhagidariListingActivity m_list = follow(m_home, UpdateJanBhagidariListingActivity.class);
        scrollOfflineThenToEnd((ListView) m_list.findViewById(R.id.jlf_lvJanBhagidariList));
        // At least four entries are needed because ids 101 to 104 must all be loaded. Later pages
        // may add more.
        assertTrue(adapter(m_list).getCount() >= 4);
        return m_list;
    }

    private static UpdateJanBhagidariListAdapter adapter(UpdateJanBhagidariListingActivity p_list) {
        ListView m_listView = (ListView) p_list.findViewById(R.id.jlf_lvJanBhagidariList);
        // The load-more footer makes the ListView wrap the adapter in a HeaderViewListAdapter.
        // Without a header or footer this cast would fail.
        return (UpdateJanBhagidariListAdapter) ((HeaderViewListAdapter) m_listView.getAdapter()).getWrappedAdapter();
    }

    private static View row(UpdateJanBhagidariListingActivity p_list, String p_serverId) {
        UpdateJanBhagidariListAdapter m_adapter = adapter(p_list);
        // Searching by server id keeps the tests independent of row order. A fresh row view is
        // built with a null convertView, and an absent id fails the test.
        for (int i = 0; i < m_adapter.getCount(); i++) {
            if (p_serverId.equals(m_adapter.getAll().get(i).getJanBhagidariServerId())) {
                return m_adapter.getView(i, null, (ListView) p_list.findViewById(R.id.jlf_lvJanBhagidariList));
            }
        }
        throw new AssertionError("no row for " + p_serverId);
    }

    private static String rowText(UpdateJanBhagidariListingActivity p_list, String p_serverId, int p_id) {
        return ((TextView) row(p_list, p_serverId).findViewById(p_id)).getText().toString();
    }

    private static JanBhagidariActivity openEntry(UpdateJanBhagidariListingActivity p_list, String p_serverId) {
        // The click goes to the link in that freshly built row. It reaches the activity only
        // because the adapter attaches its listener in getView.
        row(p_list, p_serverId).findViewById(R.id.jli_tvViewStatus).performClick();
        return follow(p_list, JanBhagidariActivity.class);
    }

}
