package com.dordato.action.udaipur;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.dordato.action.udaipur.activity.HomeActivity;
import com.dordato.action.udaipur.db.Common;
import com.dordato.action.udaipur.util.AppSetting;
import com.dordato.action.udaipur.vo.ReportsVo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import webservice.StubServer;

/**
 * Base of the app's tests: one stand-in server per sandbox, which WSConstants is pointed at before
 * any app class loads, and the static state the app keeps between screens cleared after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static final String NUMBER = "9876543210";
    protected static final StubServer SERVER = StubServer.start(0);

    static {
        System.setProperty("ws.base.url", SERVER.baseUrl());
    }

    @After
    public void closeAppState() {
        if (Common.DB_ADAPTER != null) {
            Common.DB_ADAPTER.close();
        }
        Common.DB_ADAPTER = null;
        Common.SQLITE_DATABASE = null;
        ImageLoader.getInstance().destroy();
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The state a verified user leaves behind. */
    protected static void registered() {
        AppSetting.setStringSharedPref(app(), "MobileNo", NUMBER);
        AppSetting.setBooleanSharedPref(app(), "IsVerified", true);
    }

    protected static <T extends Activity> T start(Class<T> p_class) {
        return start(p_class, new Intent(app(), p_class));
    }

    protected static <T extends Activity> T start(Class<T> p_class, Intent p_intent) {
        T m_activity = Robolectric.buildActivity(p_class, p_intent).setup().get();
        idle();
        return m_activity;
    }

    /** Starts the activity that the given one started last, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Activity p_from, Class<T> p_expected) {
        Intent m_intent = shadowOf(p_from).getNextStartedActivity();
        if (m_intent == null || !m_intent.getComponent().getClassName().equals(p_expected.getName())) {
            throw new AssertionError("expected " + p_expected.getSimpleName() + " to start, got " + m_intent);
        }
        return start(p_expected, m_intent);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Paused looper: results posted from worker threads run only while the main looper is idled. */
    protected static void waitUntil(BooleanSupplier p_done) {
        long m_end = System.currentTimeMillis() + 20000;
        while (!p_done.getAsBoolean()) {
            if (System.currentTimeMillis() > m_end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            if (!p_done.getAsBoolean()) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException p_e) {
                    throw new AssertionError(p_e);
                }
            }
        }
    }

    /** Waits for a showing dialog that is not a progress dialog and returns its message. */
    protected static String awaitMessage() {
        waitUntil(() -> {
            AlertDialog m_dialog = ShadowAlertDialog.getLatestAlertDialog();
            return m_dialog != null && !(m_dialog instanceof ProgressDialog) && m_dialog.isShowing();
        });
        return dialogMessage();
    }

    protected static String dialogMessage() {
        AlertDialog m_dialog = ShadowAlertDialog.getLatestAlertDialog();
        TextView m_message = (TextView) m_dialog.findViewById(android.R.id.message);
        return m_message == null ? null : m_message.getText().toString();
    }

    protected static String text(Activity p_activity, int p_id) {
        return ((TextView) p_activity.findViewById(p_id)).getText().toString();
    }

    protected static void type(Activity p_activity, int p_id, String p_text) {
        ((EditText) p_activity.findViewById(p_id)).setText(p_text);
    }

    /** Taps a date field and sets the date in the picker dialog it opens. */
    protected static void pickDate(Activity p_activity, int p_id, int p_year, int p_month, int p_day) {
        p_activity.findViewById(p_id).performClick();
        idle();
        DatePickerDialog m_dialog = (DatePickerDialog) ShadowAlertDialog.getLatestAlertDialog();
        m_dialog.updateDate(p_year, p_month, p_day);
        m_dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Taps a time field and sets the time in the picker dialog it opens. */
    protected static void pickTime(Activity p_activity, int p_id, int p_hour, int p_minute) {
        p_activity.findViewById(p_id).performClick();
        idle();
        TimePickerDialog m_dialog = (TimePickerDialog) ShadowAlertDialog.getLatestAlertDialog();
        m_dialog.updateTime(p_hour, p_minute);
        m_dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Taps the home grid's tile of the given report id. */
    protected static void tapTile(HomeActivity p_home, int p_reportId) {
        GridView m_grid = (GridView) p_home.findViewById(R.id.ha_gvReportContainer);
        for (int i = 0; i < m_grid.getCount(); i++) {
            if (((ReportsVo) m_grid.getAdapter().getItem(i)).getReportId() == p_reportId) {
                m_grid.performItemClick(null, i, i);
            }
        }
        idle();
    }

    /** Home of a registered user, once its first-start master-data download has answered. */
    protected static HomeActivity downloadedHome() {
        registered();
        HomeActivity m_home = start(HomeActivity.class);
        assertEquals("Master data downloaded successfully", awaitMessage());
        ShadowAlertDialog.reset();
        return m_home;
    }
}
