/*
 * Tests that master data is downloaded into the lookup tables: on the first start of home, then
 * again from the home button, the home menu and the info screen. Each download must replace the
 * lookup rows, reactivate reports 1 and 2, and record a new last-download time that home displays.
 * An offline download must show the no-connection message and leave both the rows and the stored
 * time untouched. Counts are read with raw COUNT queries against the shared database.
 */
package com.dordato.action.udaipur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.dordato.action.udaipur.activity.HomeActivity;
import com.dordato.action.udaipur.activity.InfoActivity;
import com.dordato.action.udaipur.db.Common;
import com.dordato.action.udaipur.util.AppSetting;

import java.util.List;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

/** Master data downloaded into the lookup tables, on the first start, from Home and from Info. */
public class MasterDataTest extends AppTest {

    /**
     * Message the app shows after every successful download, which awaitMessage waits for.
     */
    private static final String DOWNLOADED = "Master data downloaded successfully";

    /**
     * Runs each COUNT query and returns its first column, in the order given. Every query must
     * return a row, because moveToFirst is not checked.
     */
    private static List<Integer> rows(String... p_queries) {
        Integer[] m_counts = new Integer[p_queries.length];
        for (int i = 0; i < p_queries.length; i++) {
            Cursor m_cursor = Common.SQLITE_DATABASE.rawQuery(p_queries[i], null);
            m_cursor.moveToFirst();
            m_counts[i] = m_cursor.getInt(0);
            m_cursor.close();
        }
        return List.of(m_counts);
    }

    /** Rows of ComplainRelatedTo, ComplainType, NagarPalika, ItemRequiredFrom, then active reports 1 and 2. */
    private static List<Integer> masterData() {
        return rows("SELECT COUNT(*) FROM ComplainRelatedTo", "SELECT COUNT(*) FROM ComplainType",
                "SELECT COUNT(*) FROM NagarPalika", "SELECT COUNT(*) FROM ItemRequiredFrom",
                "SELECT COUNT(*) FROM Reports WHERE ReportId IN (1, 2) AND Status = 1");
    }

    /** Leaves a stale row and clears the download time, then downloads again through p_click. */
    private static void downloadAgain(Runnable p_click) {
        // Adds a row the server never sends. Its absence afterwards proves that the download
        // replaces the table instead of adding to it.
        Common.SQLITE_DATABASE.execSQL("INSERT INTO ComplainRelatedTo (ComplainRelatedToServerId, ComplainRelatedToName) VALUES (?, ?)",
                new Object[] {"99", "Stale"});
        // Clearing the stored time makes the later assertNotNull prove that this download wrote a
        // new one.
        AppSetting.setStringSharedPref(app(), "LastDataDownloadDate", null);
        ShadowAlertDialog.reset();
        p_click.run();
        assertEquals(DOWNLOADED, awaitMessage());
        // These are the counts the test server supplies: 4 topics, 9 complaint types, 4
        // municipalities, 2 item sources, and both reports active.
        assertEquals(List.of(4, 9, 4, 2, 2), masterData());
        assertEquals(List.of(0), rows("SELECT COUNT(*) FROM ComplainRelatedTo WHERE ComplainRelatedToName = 'Stale'"));
        assertNotNull(AppSetting.getStringSharedPref(app(), "LastDataDownloadDate", null));
    }

    @Test
    public void firstStartButtonMenuAndInfoDownloadReplaceTheLookupRows() {
        registered();
        // Deactivating reports 1 and 2 makes the last count start at 0, so the download must turn
        // them back on.
        Common.SQLITE_DATABASE.execSQL("UPDATE Reports SET Status = 0 WHERE ReportId IN (1, 2)");
        assertEquals(List.of(0, 0, 0, 0, 0), masterData());
        // Starting home with no download recorded triggers the first download by itself, without
        // any click.
        HomeActivity m_home = start(HomeActivity.class);
        assertEquals(DOWNLOADED, awaitMessage());
        assertEquals(List.of(4, 9, 4, 2, 2), masterData());
        String m_time = AppSetting.getStringSharedPref(app(), "LastDataDownloadDate", null);
        assertNotNull(m_time);
        TextView m_label = (TextView) m_home.findViewById(R.id.ha_tvLastDownloadDateValue);
        assertEquals(m_time, m_label.getText().toString());

        downloadAgain(() -> m_home.findViewById(R.id.ha_btnDownloadData).performClick());
        // The home label must follow the newly stored time after the button download.
        assertEquals(AppSetting.getStringSharedPref(app(), "LastDataDownloadDate", null), m_label.getText().toString());
        downloadAgain(() -> m_home.onOptionsItemSelected(new RoboMenuItem(R.id.menu_item_download_data)));

        m_home.onOptionsItemSelected(new RoboMenuItem(R.id.menu_item_info));
        Activity m_info = follow(m_home, InfoActivity.class);
        // Info is reached through the home menu, and its download button goes through the same
        // replacement path.
        downloadAgain(() -> m_info.findViewById(R.id.ia_btnDownloadForm).performClick());
    }

    @Test
    public void offlineDownloadShowsErrorAndKeepsTheRows() {
        registered();
        HomeActivity m_home = start(HomeActivity.class);
        awaitMessage();
        // Waits until home has set the SentToServer flag, so its startup network work is finished
        // before the network is cut.
        waitUntil(() -> AppSetting.getBooleanSharedPref(app(), "SentToServer", false));
        String m_time = AppSetting.getStringSharedPref(app(), "LastDataDownloadDate", null);

        ConnectivityManager m_manager = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app treat the device as offline.
        shadowOf(m_manager).setActiveNetworkInfo(null);
        ShadowAlertDialog.reset();
        m_home.findViewById(R.id.ha_btnDownloadData).performClick();
        assertEquals(app().getString(R.string.no_internet_connection), awaitMessage());
        assertEquals(List.of(4, 9, 4, 2, 2), masterData());
        assertEquals(m_time, AppSetting.getStringSharedPref(app(), "LastDataDownloadDate", null));
    }
}
