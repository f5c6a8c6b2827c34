/*
 * Tests first start and launcher routing. A fresh install shows the splash with the app name, then
 * opens the number screen only after the splash time has passed, and the database is seeded with
 * 13 reports. A stored number without verification routes to the code screen, and a registered
 * user routes to home.
 */
package com.dordato.action.udaipur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordato.action.udaipur.activity.HomeActivity;
import com.dordato.action.udaipur.activity.MobileNumberActivity;
import com.dordato.action.udaipur.activity.SplashActivity;
import com.dordato.action.udaipur.activity.UserVerificationCodeActivity;
import com.dordato.action.udaipur.common.Constants;
import com.dordato.action.udaipur.db.Common;
import com.dordato.action.udaipur.util.AppSetting;

import java.time.Duration;

import org.junit.Test;

/** The application sets up and the launcher routes by the registration state. */
public class StartTest extends AppTest {

    @Test
    public void freshInstallShowsTheSplashThenOpensNumberScreenWithSeededDatabase() {
        SplashActivity m_splash = start(SplashActivity.class);
        // The first child of the content frame is the splash layout, and its child 1 is the title
        // text.
        ViewGroup m_layout = (ViewGroup) ((ViewGroup) m_splash.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(app().getString(R.string.app_name), ((TextView) m_layout.getChildAt(1)).getText().toString());
        // The looper is idled to 200 ms before the splash time, and nothing may have started yet.
        // The remaining 200 ms then start the number screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Constants.SPLASH_SCREEN_VISIBLE_TIME - 200));
        assertNull(shadowOf(m_splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(MobileNumberActivity.class.getName(),
                shadowOf(m_splash).getNextStartedActivity().getComponent().getClassName());
        Cursor m_cursor = Common.SQLITE_DATABASE.rawQuery("SELECT COUNT(*) FROM Reports", null);
        m_cursor.moveToFirst();
        // A fresh install seeds 13 rows into Reports.
        assertEquals(13, m_cursor.getInt(0));
        m_cursor.close();
    }

    @Test
    public void numberWithoutVerificationOpensCodeScreen() {
        // A number is stored but the user is not marked as verified, so the launcher must open the
        // code screen.
        AppSetting.setStringSharedPref(app(), "MobileNo", NUMBER);
        assertEquals(UserVerificationCodeActivity.class.getName(), routeFromSplash());
    }

    @Test
    public void verifiedUserOpensHome() {
        registered();
        assertEquals(HomeActivity.class.getName(), routeFromSplash());
    }
}
