/*
 * Opens the gallery tile and checks the pager's title, its page counter and its behaviour at the
 * end of the list. responses counts the page responses the activity has logged, so the test can
 * wait for a further page after going offline and back online. The second test empties the shared
 * SERVER.gallery, expects a toast and a closed activity, and restores the seeded entries in
 * finally.
 */
package com.dordato.action.udaipur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.NetworkInfo;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordato.action.udaipur.activity.GalleryActivity;
import com.dordato.action.udaipur.activity.HomeActivity;
import com.dordato.action.udaipur.customcontrols.ExtendedViewPager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowLog;

/** The gallery pager shows the server's images with title and counter and pages on at the end. */
public class GalleryTest extends AppTest {

    /**
     * Unlike the other tile tests this starts home directly, without waiting for the master-data
     * download to answer.
     */
    private static GalleryActivity openGallery() {
        registered();
        HomeActivity m_home = start(HomeActivity.class);
        tapTile(m_home, 6);
        return follow(m_home, GalleryActivity.class);
    }

    /** Gallery responses the app has logged so far (one per page received). */
    private static long responses() {
        // Counts log lines with tag GalleryActivity that start with the response marker, so the
        // test can wait until a given number of pages has arrived.
        return ShadowLog.getLogsForTag("GalleryActivity").stream()
                .filter(p_log -> p_log.msg.startsWith("===Download Form Response===")).count();
    }

    /** True once the image of the first page has been replaced by the server's 32 px image. */
    private static boolean imageLoaded(ViewGroup p_page) {
        Drawable m_drawable = ((ImageView) p_page.getChildAt(0)).getDrawable();
        // Width 32 tells the server's image apart from whatever the page showed before it loaded.
        return m_drawable instanceof BitmapDrawable && ((BitmapDrawable) m_drawable).getBitmap().getWidth() == 32;
    }

    @Test
    public void imagesShowTitleAndCounterAndTheLastImageLoadsOnAfterAnOfflineTryWithoutClosing() {
        GalleryActivity m_gallery = openGallery();
        ExtendedViewPager m_pager = (ExtendedViewPager) m_gallery.findViewById(R.id.ga_vpViewPager);
        TextView m_title = (TextView) m_gallery.findViewById(R.id.ga_tvTitle);
        TextView m_counter = (TextView) m_gallery.findViewById(R.id.ga_tvCurrentTotalPage);
        // The pager is filled only once the first page arrives, so the test waits for both the
        // adapter and a first child.
        waitUntil(() -> m_pager.getAdapter() != null && m_pager.getChildCount() > 0);
        assertEquals("Lake front clean-up drive", m_title.getText().toString());
        // The counter string takes the current position and the total as text, here "1" of "4".
        assertEquals(m_gallery.getString(R.string.current_total_page, "1", "4"), m_counter.getText().toString());
        waitUntil(() -> imageLoaded((ViewGroup) m_pager.getChildAt(0)));

        // setNetwork returns the previous network so that it can be restored below.
        NetworkInfo m_network = setNetwork(null);
        // Moving to the last image while offline still updates the title and the counter, and it
        // reports no internet connection.
        m_pager.setCurrentItem(m_pager.getAdapter().getCount() - 1);
        idle();
        assertEquals("Ward wall painting by students", m_title.getText().toString());
        assertEquals(m_gallery.getString(R.string.current_total_page, "4", "4"), m_counter.getText().toString());
        assertEquals(m_gallery.getString(R.string.no_internet_connection), awaitMessage());

        // Back online, leaving the last image and coming back to it asks for the next page.
        setNetwork(m_network);
        // Leaving the last image and coming back to it makes the gallery ask again for the next
        // page.
        m_pager.setCurrentItem(2);
        idle();
        m_pager.setCurrentItem(3);
        // A second logged response shows that the request reached the server.
        waitUntil(() -> responses() == 2);
        idle();
        // That response adds no images, yet the gallery stays open with its four images.
        assertEquals(4, m_pager.getAdapter().getCount());
        assertFalse(m_gallery.isFinishing());
    }

    @Test
    public void noImagesAtAllToastsAndCloses() {
        // SERVER.gallery is shared, so a copy is kept and put back in finally even when an
        // assertion fails.
        List<Object> m_seeded = new ArrayList<>(SERVER.gallery);
        SERVER.gallery.clear();
        try {
            GalleryActivity m_gallery = openGallery();
            waitUntil(m_gallery::isFinishing);
            // The toast text is read from the text view inside the toast's view.
            TextView m_toastText = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text);
            assertEquals(m_gallery.getString(R.string.no_gallery_images_found), m_toastText.getText().toString());
        } finally {
            SERVER.gallery.addAll(m_seeded);
        }
    }
}
