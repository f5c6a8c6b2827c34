/*
 * Covers the home grid, device registration, the back-key dialog and log out. tap builds a tile
 * view and clicks it, and TARGETS maps each report id to the activity its tile must start. The
 * registration test replaces the AsyncTask executor, so each background task runs to its end
 * before execute returns and its uncaught errors are collected. Network state is switched with
 * setNetwork and restored from the value it returns, and dialogs are read through
 * ShadowAlertDialog, which is reset where an earlier dialog would otherwise be returned.
 */
package com.dordato.action.udaipur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.dordato.action.udaipur.activity.CityProjectsActivity;
import com.dordato.action.udaipur.activity.ComplainActivity;
import com.dordato.action.udaipur.activity.EventListingActivity;
import com.dordato.action.udaipur.activity.GalleryActivity;
import com.dordato.action.udaipur.activity.HelpActivity;
import com.dordato.action.udaipur.activity.HomeActivity;
import com.dordato.action.udaipur.activity.JanBhagidariActivity;
import com.dordato.action.udaipur.activity.MobileNumberActivity;
import com.dordato.action.udaipur.activity.SabjiMarketActivity;
import com.dordato.action.udaipur.activity.SmartCityActivity;
import com.dordato.action.udaipur.activity.StartupActivity;
import com.dordato.action.udaipur.activity.StayFitActivity;
import com.dordato.action.udaipur.activity.THRActivity;
import com.dordato.action.udaipur.activity.UpdateJanBhagidariListingActivity;
import com.dordato.action.udaipur.db.Common;
import com.dordato.action.udaipur.util.AppSetting;
import com.dordato.action.udaipur.vo.ReportsVo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Home grid and tiles, device registration, exit and log out. */
public class HomeTest extends AppTest {

    /**
     * Indexed by report id, not by grid position; ids 0 and 7 never appear in the grid, so their
     * entries are null.
     */
    private static final Class<?>[] TARGETS = {null, ComplainActivity.class, JanBhagidariActivity.class,
            UpdateJanBhagidariListingActivity.class, StayFitActivity.class, SabjiMarketActivity.class, GalleryActivity.class,
            null, THRActivity.class, EventListingActivity.class, HelpActivity.class, SmartCityActivity.class,
            StartupActivity.class, CityProjectsActivity.class};

    private static void tap(HomeActivity p_home, int p_position) {
        GridView m_grid = (GridView) p_home.findViewById(R.id.ha_gvReportContainer);
        // The tile view is built from the adapter for the click, and the position serves as both
        // the position and the id.
        m_grid.performItemClick(m_grid.getAdapter().getView(p_position, null, m_grid), p_position, p_position);
        idle();
    }

    @Test
    public void gridLeavesOutTheBookAndEachTileOpensItsScreen() {
        registered();
        // Report 1 is set to status 0 before home starts; it still appears in the grid, but
        // tapping it starts nothing while offline.
        Common.SQLITE_DATABASE.execSQL("UPDATE Reports SET Status = 0 WHERE ReportId = ?", new Object[] {1});
        NetworkInfo m_network = setNetwork(null);
        HomeActivity m_home = start(HomeActivity.class);
        TextView m_label = (TextView) m_home.findViewById(R.id.ha_tvLastDownloadDateValue);
        // Starting offline shows the no-internet message and leaves the last-download label at its
        // default.
        assertEquals(app().getString(R.string.no_internet_connection), awaitMessage());
        assertEquals(app().getString(R.string.lbl_last_download_default_value), m_label.getText().toString());

        GridView m_grid = (GridView) m_home.findViewById(R.id.ha_gvReportContainer);
        ListAdapter m_adapter = m_grid.getAdapter();
        List<Integer> m_ids = new ArrayList<>();
        List<String> m_names = new ArrayList<>();
        for (int i = 0; i < m_adapter.getCount(); i++) {
            m_ids.add(((ReportsVo) m_adapter.getItem(i)).getReportId());
            View m_tile = m_adapter.getView(i, null, m_grid);
            m_names.add(((TextView) m_tile.findViewById(R.id.ha_tvReportTypeName)).getText().toString());
        }
        // Id 7 is missing from the grid, so ids and positions differ from position 6 onwards:
        // position 6 holds id 8.
        assertEquals(List.of(1, 2, 3, 4, 5, 6, 8, 9, 10, 11, 12, 13), m_ids);
        assertEquals(List.of("Civic Complain", "Jan Bhagidari", "View Approval Status", "Stay Fit", "Go Organic",
                "Action Udaipur Gallery", "CSR", "Events", "Help", "Smart City", "Startup", "City Projects"), m_names);

        tap(m_home, 0);
        assertNull(shadowOf(m_home).getNextStartedActivity());

        setNetwork(m_network);
        ShadowAlertDialog.reset();
        m_home.findViewById(R.id.ha_btnDownloadData).performClick();
        awaitMessage();
        // After a download the label shows the date stored under LastDataDownloadDate.
        assertEquals(AppSetting.getStringSharedPref(app(), "LastDataDownloadDate", null), m_label.getText().toString());
        for (int i = 0; i < m_ids.size(); i++) {
            tap(m_home, i);
            // Each position opens the activity for the report id shown there; after the download
            // this includes report 1 at position 0, which was blocked before.
            assertEquals(TARGETS[m_ids.get(i)].getName(),
                    shadowOf(m_home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void offlineFirstStartRegistersNothingAndTheNextStartSendsTheIdOnce() {
        String m_number = "9000000406";
        // The user is made registered and verified by writing the preferences directly, without
        // going through the registration screens.
        AppSetting.setStringSharedPref(app(), "MobileNo", m_number);
        AppSetting.setBooleanSharedPref(app(), "IsVerified", true);
        // Each background task runs to its end, on its own thread, before execute returns.
        List<Throwable> m_uncaught = new ArrayList<>();
        // Each AsyncTask runs on its own thread and is joined before execute returns, and any
        // uncaught error is recorded so the assertion below fails on it.
        ShadowPausedAsyncTask.overrideExecutor(p_task -> {
            Thread m_thread = new Thread(p_task);
            m_thread.setUncaughtExceptionHandler((p_thread, p_error) -> m_uncaught.add(p_error));
            m_thread.start();
            try {
                m_thread.join();
            } catch (InterruptedException p_e) {
                throw new AssertionError(p_e);
            }
        });
        NetworkInfo m_network = setNetwork(null);
        start(HomeActivity.class).finish();
        idle();
        // The offline start must finish without any background task failing.
        assertEquals(List.of(), m_uncaught);
        // With no network the device id is never obtained, so GCM_DEVICE_ID stays empty.
        assertEquals("", AppSetting.getStringSharedPref(app(), "GCM_DEVICE_ID", ""));

        setNetwork(m_network);
        ShadowAlertDialog.reset();
        HomeActivity m_home = start(HomeActivity.class);
        // Back online, the test waits until the server has the id for this number, SentToServer is
        // set and a device id is stored.
        waitUntil(() -> SERVER.devices.containsKey(m_number) && AppSetting.getBooleanSharedPref(app(), "SentToServer", false)
                && !AppSetting.getStringSharedPref(app(), "GCM_DEVICE_ID", "").isEmpty());
        assertEquals(AppSetting.getStringSharedPref(app(), "GCM_DEVICE_ID", ""), SERVER.devices.get(m_number));
        awaitMessage();
        m_home.finish();
        idle();

        // With the server's record removed, a further start must not register again while
        // SentToServer is already set.
        SERVER.devices.remove(m_number);
        start(HomeActivity.class);
        long m_end = System.currentTimeMillis() + 1500;
        // A fixed wait of 1500 ms of wall time gives any new registration time to arrive.
        waitUntil(() -> System.currentTimeMillis() > m_end);
        assertFalse(SERVER.devices.containsKey(m_number));
    }

    @Test
    public void backOffersExitStayAndLogOut() {
        registered();
        HomeActivity m_home = start(HomeActivity.class);
        awaitMessage();

        ShadowAlertDialog.reset();
        m_home.onBackPressed();
        AlertDialog m_dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app().getString(R.string.sure_exit), dialogMessage());
        // The negative button closes the dialog and leaves home open.
        m_dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(m_home.isFinishing());

        m_home.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The positive button exits the app but keeps the user's number.
        assertTrue(m_home.isFinishing());
        assertEquals(NUMBER, AppSetting.getStringSharedPref(app(), "MobileNo", null));

        HomeActivity m_next = start(HomeActivity.class);
        m_next.onBackPressed();
        // The neutral button logs out, clearing the number and the verified flag and finishing
        // home.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        assertTrue(m_next.isFinishing());
        assertNull(AppSetting.getStringSharedPref(app(), "MobileNo", null));
        // The default is true, so reading false shows the flag was stored as false.
        assertFalse(AppSetting.getBooleanSharedPref(app(), "IsVerified", true));
        // After log out the splash screen routes to entry of the mobile number.
        assertEquals(MobileNumberActivity.class.getName(), routeFromSplash());
    }
}
