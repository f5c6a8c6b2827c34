/*
 * Drives the tell-a-friend screen through contact picks answered by the contacts provider. The
 * screen is opened from the Home share menu in one test and from the Info screen's free-SMS button
 * in the other. pickContact must follow each click on the pick button: it answers the pending pick
 * and feeds the chosen number back through a cursor. The first test checks the five-contact cap,
 * removal through a confirm dialog, the sent toast and the numbers SERVER received. The second
 * test checks that Send with no contacts only shows a toast.
 */
package com.dordato.action.udaipur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordato.action.udaipur.activity.HomeActivity;
import com.dordato.action.udaipur.activity.InfoActivity;
import com.dordato.action.udaipur.activity.TellAFriendActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Tell a friend by free SMS: up to five picked contacts, one removed, sent with SendAdvertisment. */
public class TellAFriendTest extends AppTest {

    /** The contacts app: answers the pick with a contact Uri whose phone number is p_number. */
    private static void pickContact(Activity p_activity, int p_index, String p_number) {
        // This takes the pick that the last click started, so it must run right after each click
        // on the pick button.
        ShadowActivity.IntentForResult m_pick = shadowOf(p_activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, m_pick.intent.getAction());
        assertEquals(Phone.CONTENT_TYPE, m_pick.intent.getType());
        // A distinct data Uri per index keeps each pick's cursor separate in the content resolver.
        Uri m_uri = Uri.parse("content://com.android.contacts/data/" + p_index);
        RoboCursor m_cursor = new RoboCursor();
        m_cursor.setColumnNames(List.of(Phone.NUMBER));
        m_cursor.setResults(new Object[][] {{p_number}});
        // The cursor is registered before the result is delivered, because the screen queries this
        // Uri when the result arrives.
        shadowOf(app().getContentResolver()).setCursor(m_uri, m_cursor);
        shadowOf(p_activity).receiveResult(m_pick.intent, Activity.RESULT_OK, new Intent().setData(m_uri));
        // Lets the screen finish handling the result, adding the contact row, before the next
        // pick.
        idle();
    }

    @Test
    public void pickFiveRemoveOneAndSendTheRest() {
        HomeActivity m_home = downloadedHome();
        // Registers an activity that handles ACTION_PICK on phone contacts, so the package manager
        // has an app to resolve the pick intent to.
        ResolveInfo m_picker = new ResolveInfo();
        m_picker.activityInfo = new ActivityInfo();
        m_picker.activityInfo.packageName = "com.android.contacts";
        m_picker.activityInfo.name = "com.android.contacts.Picker";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_PICK).setType(Phone.CONTENT_TYPE), m_picker);
        // Clears earlier dialogs so the latest one is the share chooser; its first item leads to
        // TellAFriendActivity.
        ShadowAlertDialog.reset();
        m_home.onOptionsItemSelected(new RoboMenuItem(R.id.menu_item_share));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle();
        TellAFriendActivity m_tell = follow(m_home, TellAFriendActivity.class);

        // The same kind of number is given in several formats: with +91, with spaces, or both.
        // Each must reach SERVER as ten bare digits; for example "+91 91234 56701" becomes
        // "9123456701".
        String[] m_picked = {"+91 91234 56701", "9123456702", "+91 9123456703", "91234 56704", "+919123456705"};
        for (int i = 0; i < m_picked.length; i++) {
            m_tell.findViewById(R.id.sc_ivPickContacts).performClick();
            pickContact(m_tell, i, m_picked[i]);
        }
        // Clearing leftover started intents makes the null check below prove that the sixth click
        // started no pick.
        shadowOf(m_tell).clearNextStartedActivities();
        m_tell.findViewById(R.id.sc_ivPickContacts).performClick();
        assertNull(shadowOf(m_tell).getNextStartedActivity());
        // Five contacts are the cap; the sixth pick is refused with a toast that names the limit
        // of 5.
        assertEquals(app().getString(R.string.err_max_contact, "5"), ShadowToast.getTextOfLatestToast());

        LinearLayout m_contacts = (LinearLayout) m_tell.findViewById(R.id.sc_llContactsContainer);
        // Child 1 is the second pick, already shown without spaces.
        assertEquals("9123456702", ((TextView) m_contacts.getChildAt(1).findViewById(R.id.pci_tvPhoneNumber)).getText().toString());
        m_contacts.getChildAt(1).performClick();
        // Removal only happens after the confirm dialog's positive button is pressed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(4, m_contacts.getChildCount());

        m_tell.findViewById(R.id.sc_btnSend).performClick();
        // The screen finishes once sending completes, and only then are the toast and SERVER
        // checked.
        waitUntil(m_tell::isFinishing);
        assertEquals("Invitation sent to 4 friend(s)", ShadowToast.getTextOfLatestToast());
        // The four numbers left are sent in their ten-digit form, and the removed one is not sent.
        assertTrue(SERVER.advertised.containsAll(List.of("9123456701", "9123456703", "9123456704", "9123456705")));
        assertFalse(SERVER.advertised.contains("9123456702"));
    }

    @Test
    public void sendWithoutContactsAsksToPickAndSendsNothing() {
        HomeActivity m_home = downloadedHome();
        m_home.onOptionsItemSelected(new RoboMenuItem(R.id.menu_item_info));
        InfoActivity m_info = follow(m_home, InfoActivity.class);
        m_info.findViewById(R.id.ia_btnViaFreeSMS).performClick();
        TellAFriendActivity m_tell = follow(m_info, TellAFriendActivity.class);

        // Resetting first makes the null check mean that Send itself opened no dialog.
        ShadowAlertDialog.reset();
        m_tell.findViewById(R.id.sc_btnSend).performClick();
        idle();
        assertEquals(app().getString(R.string.err_tell_a_friend_pick_contact), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // With nothing to send, the screen stays open after the toast.
        assertFalse(m_tell.isFinishing());
    }
}
