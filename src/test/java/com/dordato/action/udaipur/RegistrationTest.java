/*
 * Tests registration of a mobile number and the verification code screen. submitNumber drives the
 * number screen through its confirm dialog. codeScreen also waits for that screen to finish and
 * follows it to the code screen. The number and the code are kept in shared preferences, and the
 * test server records the code it issued for each number in SERVER.codes. Each test uses its own
 * number so those server entries do not collide.
 */
package com.dordato.action.udaipur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.dordato.action.udaipur.activity.HomeActivity;
import com.dordato.action.udaipur.activity.MobileNumberActivity;
import com.dordato.action.udaipur.activity.UserVerificationCodeActivity;
import com.dordato.action.udaipur.util.AppSetting;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Registering a mobile number; verifying, resending and re-entering the code. */
public class RegistrationTest extends AppTest {

    /**
     * Reads a string preference, returning null when it is not set.
     */
    private static String pref(String p_key) {
        return AppSetting.getStringSharedPref(app(), p_key, null);
    }

    /** Types the number on the number screen, presses Register and confirms it. */
    private static MobileNumberActivity submitNumber(String p_number) {
        // Register opens a confirm dialog, and its positive button confirms the number. This
        // method returns without waiting for the server's answer.
        MobileNumberActivity m_activity = start(MobileNumberActivity.class);
        ((EditText) m_activity.findViewById(R.id.mna_etMobileNo)).setText(p_number);
        m_activity.findViewById(R.id.mna_btnRegister).performClick();
        idle();
        AlertDialog m_confirm = ShadowAlertDialog.getLatestAlertDialog();
        m_confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        return m_activity;
    }

    /** Registers the number through the number screen and opens the code screen it leads to. */
    private static UserVerificationCodeActivity codeScreen(String p_number) {
        MobileNumberActivity m_activity = submitNumber(p_number);
        // The number screen finishes only after the server has answered. Following it before that
        // would find no started activity.
        waitUntil(m_activity::isFinishing);
        return follow(m_activity, UserVerificationCodeActivity.class);
    }

    /**
     * Types the code, presses Verify and lets the result settle on the main looper.
     */
    private static void enterCode(Activity p_activity, String p_code) {
        ((EditText) p_activity.findViewById(R.id.uvc_etVerificationCode)).setText(p_code);
        p_activity.findViewById(R.id.uvc_btnVerify).performClick();
        idle();
    }

    @Test
    public void tenDigitNumberIsRegisteredAndOpensCodeScreen() {
        String m_number = "7411000001";
        UserVerificationCodeActivity m_code = codeScreen(m_number);

        assertEquals(m_number, pref("MobileNo"));
        // The code stored on the device must equal the one the test server issued for this number.
        assertEquals(String.valueOf(SERVER.codes.get(m_number)), pref("VerificationCode"));
        String m_description = ((TextView) m_code.findViewById(R.id.uvc_tvVerificationDescription)).getText().toString();
        assertTrue(m_description, m_description.contains(m_number));
    }

    @Test
    public void nineDigitNumberIsRefusedOnScreen() {
        MobileNumberActivity m_activity = start(MobileNumberActivity.class);
        EditText m_field = (EditText) m_activity.findViewById(R.id.mna_etMobileNo);
        // Nine digits are refused on the field itself. No confirm dialog opens, nothing is started
        // and no number is stored.
        m_field.setText("741100000");
        m_activity.findViewById(R.id.mna_btnRegister).performClick();
        idle();

        assertEquals(m_activity.getString(R.string.digit_validation_mobile_no), String.valueOf(m_field.getError()));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(shadowOf(m_activity).getNextStartedActivity());
        assertNull(pref("MobileNo"));
    }

    @Test
    public void offlineShowsConnectionErrorAndStays() {
        ConnectivityManager m_manager = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is present but disconnected, which the app must still treat as having
        // no connection.
        shadowOf(m_manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        String m_number = "7411000002";
        MobileNumberActivity m_activity = submitNumber(m_number);

        assertEquals(m_activity.getString(R.string.no_internet_connection), dialogMessage());
        assertFalse(m_activity.isFinishing());
        assertNull(shadowOf(m_activity).getNextStartedActivity());
        assertNull(pref("MobileNo"));
        assertFalse(SERVER.codes.containsKey(m_number));
    }

    @Test
    public void rightCodeOpensHome() {
        String m_number = "7411000003";
        UserVerificationCodeActivity m_activity = codeScreen(m_number);
        enterCode(m_activity, String.valueOf(SERVER.codes.get(m_number)));

        assertTrue(AppSetting.getBooleanSharedPref(app(), "IsVerified", false));
        assertTrue(m_activity.isFinishing());
        assertEquals(HomeActivity.class.getName(), shadowOf(m_activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongCodeShowsErrorOnFieldAndStays() {
        String m_number = "7411000004";
        UserVerificationCodeActivity m_activity = codeScreen(m_number);
        // Adding 1 to the issued code gives a code that is always wrong.
        enterCode(m_activity, String.valueOf(SERVER.codes.get(m_number) + 1));

        EditText m_field = (EditText) m_activity.findViewById(R.id.uvc_etVerificationCode);
        assertEquals(m_activity.getString(R.string.wrong_verification_code), String.valueOf(m_field.getError()));
        assertFalse(AppSetting.getBooleanSharedPref(app(), "IsVerified", false));
        assertFalse(m_activity.isFinishing());
        assertNull(shadowOf(m_activity).getNextStartedActivity());
    }

    @Test
    public void resendStoresNewCodeAndOldOneNoLongerVerifies() {
        String m_number = "7411000005";
        UserVerificationCodeActivity m_activity = codeScreen(m_number);
        String m_old = pref("VerificationCode");
        m_activity.findViewById(R.id.uvc_btnReSend).performClick();
        // Resend completes in the background, so the test waits until the stored code changes
        // before checking it.
        waitUntil(() -> !m_old.equals(pref("VerificationCode")));

        String m_new = pref("VerificationCode");
        assertEquals(String.valueOf(SERVER.codes.get(m_number)), m_new);
        // The old code was valid before the resend. It must now be refused without starting home.
        enterCode(m_activity, m_old);
        assertFalse(AppSetting.getBooleanSharedPref(app(), "IsVerified", false));
        assertNull(shadowOf(m_activity).getNextStartedActivity());
        enterCode(m_activity, m_new);
        assertTrue(AppSetting.getBooleanSharedPref(app(), "IsVerified", false));
        assertEquals(HomeActivity.class.getName(), shadowOf(m_activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void reEnterClearsNumberAndReturnsToNumberScreen() {
        UserVerificationCodeActivity m_activity = codeScreen("7411000006");
        // Re-enter removes both the stored number and the stored code, then returns to the number
        // screen.
        m_activity.findViewById(R.id.uvc_btnReEnter).performClick();
        idle();

        assertNull(pref("MobileNo"));
        assertNull(pref("VerificationCode"));
        assertTrue(m_activity.isFinishing());
        follow(m_activity, MobileNumberActivity.class);
    }
}
