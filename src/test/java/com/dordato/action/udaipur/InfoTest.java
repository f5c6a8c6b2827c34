/*
 * Tests the info screen, which is opened from the home menu. It checks the figures shown for
 * images, reports and free memory, that clearing removes only uploaded reports, and that "share
 * via others" opens the same chooser from both home and info. Report rows are written straight
 * through UploadDao before the screen opens, so the figures come from those stored rows. Each test
 * starts from downloadedHome, so the lookup data is already in place.
 */
package com.dordato.action.udaipur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dordato.action.udaipur.activity.HomeActivity;
import com.dordato.action.udaipur.activity.InfoActivity;
import com.dordato.action.udaipur.common.Constants;
import com.dordato.action.udaipur.dao.UploadDao;
import com.dordato.action.udaipur.vo.UploadVo;

import java.util.List;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

/** Info screen and clearing uploaded reports, share via others. */
public class InfoTest extends AppTest {

    /**
     * Selects the info item on the home menu and returns the activity that the selection started.
     * The home passed in must already be set up, or there is nothing to follow.
     */
    private static InfoActivity info(HomeActivity p_home) {
        p_home.onOptionsItemSelected(new RoboMenuItem(R.id.menu_item_info));
        return follow(p_home, InfoActivity.class);
    }

    /**
     * Inserts one report row of type 1 for NUMBER. The first name is "Info" plus the status, so
     * the row left after clearing can be identified. A null second photo means the row holds one
     * image instead of two.
     */
    private static void upload(int p_status, String p_firstPhoto, String p_secondPhoto) throws Exception {
        UploadVo m_uploadVo = new UploadVo();
        m_uploadVo.setReportType(1);
        m_uploadVo.setMobileNo(NUMBER);
        m_uploadVo.setUploadStatus(p_status);
        m_uploadVo.setFirstName("Info" + p_status);
        m_uploadVo.setFirstPhotoPath(p_firstPhoto);
        m_uploadVo.setSecondPhotoPath(p_secondPhoto);
        new UploadDao().insertUploadData(m_uploadVo);
    }

    /**
     * Consumes the next activity the given screen started. It checks that this is a chooser
     * wrapping an ACTION_SEND intent whose text is the tell-a-friend script, so each call needs a
     * new start to inspect.
     */
    private static void assertChooserWithScript(Activity p_from) {
        Intent m_chooser = shadowOf(p_from).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, m_chooser.getAction());
        Intent m_send = m_chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, m_send.getAction());
        assertEquals(app().getString(R.string.tell_a_friend_script), m_send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void infoShowsNumberVersionAndFiguresAndClearsOnlyUploadedReports() throws Exception {
        HomeActivity m_home = downloadedHome();
        // Two rows: status 2 with two photos and status 1 with one, giving 3 images and 2 reports
        // in total. As the assertions below show, only the status 2 row and its two images count
        // as clearable.
        upload(2, Constants.IMAGES_DIRECTORY_PATH + "/sent1.jpg", Constants.IMAGES_DIRECTORY_PATH + "/sent2.jpg");
        upload(1, Constants.IMAGES_DIRECTORY_PATH + "/saved1.jpg", null);
        InfoActivity m_info = info(m_home);
        assertEquals(NUMBER, text(m_info, R.id.ia_tvMobileNumberValue));
        assertEquals("1.0", text(m_info, R.id.ia_tvAppVersionValue));
        // The figures text has six lines: four counts, then free internal and free external
        // memory. The memory values depend on the device, so only their prefixes are checked.
        String[] m_figures = text(m_info, R.id.ia_tvMemoryInfoValues).split("\n");
        assertEquals(6, m_figures.length);
        assertEquals("Total images: 3|Clearable images: 2|Total reports: 2|Clearable reports: 1",
                String.join("|", m_figures[0], m_figures[1], m_figures[2], m_figures[3]));
        assertTrue(m_figures[4].startsWith("Free internal memory: ") && m_figures[5].startsWith("Free external memory: "));

        // After clearing, 3 - 2 = 1 image and 2 - 1 = 1 report remain, and none are clearable. The
        // idle lets the refreshed figures reach the view.
        m_info.findViewById(R.id.ia_btnClearMemory).performClick();
        idle();
        m_figures = text(m_info, R.id.ia_tvMemoryInfoValues).split("\n");
        assertEquals("Total images: 1|Clearable images: 0|Total reports: 1|Clearable reports: 0",
                String.join("|", m_figures[0], m_figures[1], m_figures[2], m_figures[3]));
        // With every filter null and "AND" as the joiner, this reads all remaining rows. The only
        // survivor is the status 1 row.
        List<UploadVo> m_left = new UploadDao().getUploadData(null, null, null, null, null, null, "AND");
        assertEquals(1, m_left.size());
        assertEquals("Info1", m_left.get(0).getFirstName());
    }

    @Test
    public void shareViaOthersFromInfoAndHomeStartsChooserWithTheScript() {
        HomeActivity m_home = downloadedHome();
        // Reset so that getLatestAlertDialog returns the share dialog opened next, not one left
        // over from the download.
        ShadowAlertDialog.reset();
        m_home.onOptionsItemSelected(new RoboMenuItem(R.id.menu_item_share));
        // Item 1 of the share dialog is the "via others" choice, which leads to the chooser.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        idle();
        assertChooserWithScript(m_home);

        InfoActivity m_info = info(m_home);
        m_info.findViewById(R.id.ia_btnViaOther).performClick();
        assertChooserWithScript(m_info);
    }
}
