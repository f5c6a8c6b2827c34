/*
 * Checks the Swachhta book listing against ten finished works that are put into SERVER's Jan
 * Bhagidari list for this test only. The test opens the listing and pages on through
 * scrollOfflineThenToEnd. It reads one row's text and photos, then clicks the after-work photo and
 * checks the full-screen viewer. The works are built by finishedWork and removed again in a
 * finally block, so other tests sharing SERVER never see them.
 */
package com.dordato.action.udaipur;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dordato.action.udaipur.activity.ShowFullImageActivity;
import com.dordato.action.udaipur.activity.SwachhtaBookListingActivity;
import com.dordato.action.udaipur.vo.SwachtaBookVo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** The Swachhta book lists finished works with their photos, pages on and opens a photo full screen. */
public class SwachhtaBookTest extends AppTest {

    /** A finished Jan Bhagidari work as the stand-in keeps it (added directly, removed at the end). */
    private static Map<String, Object> finishedWork(int p_index) {
        // Each entry has the three parts the book reads: the server id, the details with the
        // before photo, and a status holding the execution date, time, story and first after-work
        // photo. The index p_index goes into the name, the story and the id "book-" + p_index, so
        // each row can be told apart.
        Map<String, Object> m_details = new LinkedHashMap<>();
        m_details.put("MobileNumber", "9000000019");
        m_details.put("Name", "worker " + p_index);
        m_details.put("BeforePhotoPath", SERVER.baseUrl() + "/photos/gallery1.png");
        Map<String, Object> m_status = new LinkedHashMap<>();
        m_status.put("ActualDateOfWorkExecuted", "05-01-2026");
        m_status.put("ActualTimeOfWorkExecuted", "08:00 AM");
        m_status.put("YourStory", "story " + p_index);
        m_status.put("AfterWorkPhotoPath1", SERVER.baseUrl() + "/photos/gallery2.png");
        Map<String, Object> m_work = new LinkedHashMap<>();
        m_work.put("JanBhagidariServerId", "book-" + p_index);
        m_work.put("JanBhagidariDetails", m_details);
        m_work.put("JanBhagidariStatus", m_status);
        return m_work;
    }

    /**
     * A photo counts as loaded only once the ImageView holds a BitmapDrawable exactly 32 pixels
     * wide. Any other drawable type or width reads as not yet loaded.
     */
    private static boolean photoLoaded(View p_row, int p_id) {
        Drawable m_drawable = ((ImageView) p_row.findViewById(p_id)).getDrawable();
        return m_drawable instanceof BitmapDrawable && ((BitmapDrawable) m_drawable).getBitmap().getWidth() == 32;
    }

    private static String text(View p_row, int p_id) {
        return ((TextView) p_row.findViewById(p_id)).getText().toString();
    }

    @Test
    public void finishedWorksAreListedPagedOnAfterAnOfflineScrollAndAPhotoOpensFullScreen() {
        // All ten maps are kept in this list so the finally block can remove exactly these objects
        // from SERVER.
        List<Map<String, Object>> m_works = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            m_works.add(finishedWork(i));
        }
        SERVER.janBhagidari.addAll(m_works);
        // Everything from here on runs inside try, so the added works are removed even when an
        // assertion fails.
        try {
            SwachhtaBookListingActivity m_book = start(SwachhtaBookListingActivity.class);
            ListView m_list = (ListView) m_book.findViewById(R.id.sbla_lvSwachhtaBook);
            // The adapter is set asynchronously, so the count is read only after it appears.
            waitUntil(() -> m_list.getAdapter() != null);
            // The first load shows one list item beyond the works, so ten works give a count of
            // 11.
            assertEquals(10, m_list.getCount() - 1);
            scrollOfflineThenToEnd(m_list);
            // After paging on, the works still sit just before that one trailing item, so the last
            // work, worker 9, is at count - 2.
            assertEquals("worker 9", ((SwachtaBookVo) m_list.getItemAtPosition(m_list.getCount() - 2)).getName());

            // The ten works fill positions count - 11 to count - 2. With a count of 25, for
            // example, worker 0 is at 14 and worker 9 at 23.
            int m_position = m_list.getCount() - 11;
            m_list.setSelection(m_position);
            idle();
            // A ListView only has child views for visible rows, so the adapter position is turned
            // into a child index relative to the first visible position.
            View m_row = m_list.getChildAt(m_position - m_list.getFirstVisiblePosition());
            assertEquals("worker 0", text(m_row, R.id.sbli_tvName));
            // Date and time are shown joined by a single space.
            assertEquals("05-01-2026 08:00 AM", text(m_row, R.id.sbli_tvTimeStamp));
            assertEquals("story 0", text(m_row, R.id.sbli_tvLocationAddress));
            // Both photos load from SERVER URLs in the background, so the test waits before
            // clicking.
            waitUntil(() -> photoLoaded(m_row, R.id.sbli_ivBeforePhoto) && photoLoaded(m_row, R.id.sbli_ivAfterPhoto));

            m_row.findViewById(R.id.sbli_ivAfterPhoto).performClick();
            ShowFullImageActivity m_full = follow(m_book, ShowFullImageActivity.class);
            // The viewer receives the after-work photo URL unchanged, as the FullImagePath extra.
            assertEquals(SERVER.baseUrl() + "/photos/gallery2.png", m_full.getIntent().getStringExtra("FullImagePath"));
        } finally {
            // Removes the same map objects that were added, so SERVER's list is back to what it
            // held before.
            SERVER.janBhagidari.removeAll(m_works);
        }
    }
}
