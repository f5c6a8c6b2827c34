/*
 * Checks the web screens behind six Home tiles. Each tile is opened by its report id and must load
 * its page under SERVER's base URL. The tests drive the WebViewClient callbacks by hand in the
 * order a real load gives: started, then an optional error, then finished. They also build WebView
 * history to check page errors, Back handling and downloads. Only the first two tiles get the
 * behaviour tests, since the other screens reuse their code.
 */
package com.dordato.action.udaipur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dordato.action.udaipur.activity.CityProjectsActivity;
import com.dordato.action.udaipur.activity.HelpActivity;
import com.dordato.action.udaipur.activity.HomeActivity;
import com.dordato.action.udaipur.activity.SabjiMarketActivity;
import com.dordato.action.udaipur.activity.SmartCityActivity;
import com.dordato.action.udaipur.activity.StartupActivity;
import com.dordato.action.udaipur.activity.THRActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;

/** The six web tiles of Home open their pages; page errors, Back and City Projects downloads. */
public class WebScreensTest extends AppTest {

    /**
     * Report id of the tile, the screen it opens and the page path it loads under the server base. The first two
     * hold the page code that the others run: Go Organic, Help and Startup extend THRActivity, Smart City extends
     * CityProjectsActivity.
     */
    private static final List<Object[]> TILES = List.of(
            new Object[] {8, THRActivity.class, "/MBCSRList.aspx"},
            new Object[] {13, CityProjectsActivity.class, "/AppCityProjects.aspx"},
            new Object[] {5, SabjiMarketActivity.class, "/ShopVegetable.aspx?MobileNo=" + NUMBER},
            new Object[] {11, SmartCityActivity.class, "/SmartCity.aspx"},
            new Object[] {10, HelpActivity.class, "/Help.aspx"},
            new Object[] {12, StartupActivity.class, "/startuptab.aspx"});

    /**
     * The tile row is untyped, so its screen class is cast back to an Activity class before
     * calling follow.
     */
    @SuppressWarnings("unchecked")
    private static Activity openTile(HomeActivity p_home, Object[] p_tile) {
        tapTile(p_home, (Integer) p_tile[0]);
        return follow(p_home, (Class<? extends Activity>) p_tile[1]);
    }

    /**
     * All these screens use the same WebView id.
     */
    private static WebView webView(Activity p_activity) {
        return (WebView) p_activity.findViewById(R.id.ha_wvWebView);
    }

    /**
     * Sends a full press, down then up, so the screen sees Back whichever of the two events it
     * acts on; idle then lets the result settle.
     */
    private static void pressBack(Activity p_activity) {
        p_activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        p_activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    @Test
    public void eachTileLoadsItsPage() {
        // One Home is used for every tile, so each tap comes from the same screen.
        HomeActivity m_home = downloadedHome();
        for (Object[] m_tile : TILES) {
            Activity m_screen = openTile(m_home, m_tile);
            // The Sabji Market path carries NUMBER as a query value, so its URL depends on the
            // logged-in number.
            assertEquals(SERVER.baseUrl() + m_tile[2], shadowOf(webView(m_screen)).getLastLoadedUrl());
        }
    }

    @Test
    public void pageErrorShowsNoInternetDialogAndKeepsPageHiddenUntilBackLoadsThePageBefore() {
        HomeActivity m_home = downloadedHome();
        for (Object[] m_tile : TILES.subList(0, 2)) {
            Activity m_screen = openTile(m_home, m_tile);
            WebView m_webView = webView(m_screen);
            String m_url = shadowOf(m_webView).getLastLoadedUrl();
            WebViewClient m_client = shadowOf(m_webView).getWebViewClient();
            // The callbacks are replayed in the order a failed load delivers them; the error must
            // come between started and finished to stay in force.
            m_client.onPageStarted(m_webView, m_url, null);
            m_client.onReceivedError(m_webView, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", m_url);
            m_client.onPageFinished(m_webView, m_url);
            idle();

            // The tile class is used as the assertion message, so a failure shows which screen
            // broke.
            assertEquals(m_tile[1].toString(), m_screen.getString(R.string.no_internet_connection), dialogMessage());
            // After an error the page stays hidden and the progress view stays visible, even
            // though onPageFinished has run.
            assertEquals(View.GONE, m_webView.getVisibility());
            assertEquals(View.VISIBLE, m_screen.findViewById(R.id.ha_prgLoading).getVisibility());
            // Clears the dialog so it cannot be mistaken for a later one.
            ShadowAlertDialog.reset();

            // Back to the page before, which loads: it is shown again.
            String m_earlier = SERVER.baseUrl() + "/Help.aspx";
            // History is earlier page, then the failed page, so Back has somewhere to go.
            shadowOf(m_webView).pushEntryToHistory(m_earlier);
            shadowOf(m_webView).pushEntryToHistory(m_url);
            pressBack(m_screen);
            m_client.onPageStarted(m_webView, m_earlier, null);
            // A load of the earlier page with no error in between makes the WebView visible again.
            m_client.onPageFinished(m_webView, m_earlier);
            assertEquals(m_tile[1].toString(), View.VISIBLE, m_webView.getVisibility());
        }
    }

    @Test
    public void backGoesToPreviousPageBeforeLeaving() {
        HomeActivity m_home = downloadedHome();
        for (Object[] m_tile : TILES.subList(0, 2)) {
            Activity m_screen = openTile(m_home, m_tile);
            WebView m_webView = webView(m_screen);
            shadowOf(m_webView).pushEntryToHistory(SERVER.baseUrl() + m_tile[2]);
            shadowOf(m_webView).pushEntryToHistory(SERVER.baseUrl() + "/files/projects.pdf");

            // With two history entries, the first Back calls goBack once and keeps the screen.
            pressBack(m_screen);
            assertEquals(m_tile[1].toString(), 1, shadowOf(m_webView).getGoBackInvocations());
            assertFalse(m_screen.isFinishing());
            // After that goBack no earlier entry remains, so the second Back finishes the screen.
            pressBack(m_screen);
            assertTrue(m_tile[1].toString(), m_screen.isFinishing());
        }
    }

    @Test
    public void cityProjectsDownloadGoesToDownloadManagerAndABlobDownloadIsSkipped() {
        Activity m_screen = openTile(downloadedHome(), TILES.get(1));
        String m_url = SERVER.baseUrl() + "/files/projects.pdf";
        // Calls the WebView's download listener directly, as the page would for a link served as
        // an attachment.
        shadowOf(webView(m_screen)).getDownloadListener()
                .onDownloadStart(m_url, "Mozilla/5.0", "attachment; filename=projects.pdf", "application/pdf", 1024);

        ShadowDownloadManager m_manager = shadowOf((DownloadManager) m_screen.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, m_manager.getRequestCount());
        DownloadManager.Request m_request = m_manager.getRequest(0);
        assertEquals(m_url, shadowOf(m_request).getUri().toString());
        // The destination file name comes from the Content-Disposition filename, here
        // projects.pdf.
        assertEquals("projects.pdf", shadowOf(m_request).getDestination().getLastPathSegment());

        // A file the page builds itself (blob: URL) is no address DownloadManager can fetch: the screen stays.
        shadowOf(webView(m_screen)).getDownloadListener().onDownloadStart("blob:" + SERVER.baseUrl() + "/4f0c2a",
                "Mozilla/5.0", "attachment; filename=report.csv", "text/csv", 64);
        // The count staying at 1 shows that no request was queued for the blob: URL.
        assertEquals(1, m_manager.getRequestCount());
        assertFalse(m_screen.isFinishing());
    }
}
