/*
 * Shared base for the app's Robolectric tests. One StubServer is created when the class
 * initializes, and its URL is published as the ws.base.url system property before any test method
 * runs. Before each test a fake media-store provider is registered; after it, the app's static
 * database handles and the image loader are torn down. The helpers drive the UI as a user would:
 * start activities, follow the intents they fire, pump the paused main looper, and answer dialogs,
 * pickers, location, network, camera and gallery requests.
 */
package com.dordato.action.udaipur;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dordato.action.udaipur.activity.HomeActivity;
import com.dordato.action.udaipur.activity.SplashActivity;
import com.dordato.action.udaipur.common.Constants;
import com.dordato.action.udaipur.db.Common;
import com.dordato.action.udaipur.util.AppSetting;
import com.dordato.action.udaipur.vo.ReportsVo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowAlertDialog;

import webservice.StubServer;

/**
 * Base of the app's tests: one stand-in server per sandbox, which WSConstants is pointed at before
 * any app class loads, and the static state the app keeps between screens cleared after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * The mobile number that registered() stores. Tests compare the fields the server and the
     * database receive against it.
     */
    protected static final String NUMBER = "9876543210";
    /**
     * Static, so the server is created once per class loader and shared by every test that runs in
     * it. Tests that look for their own records therefore need unique values.
     */
    protected static final StubServer SERVER = StubServer.start(0);

    static {
        // Static initializers run in textual order, so this block must stay below SERVER. Moved
        // above it, the block would read a null field and throw.
        System.setProperty("ws.base.url", SERVER.baseUrl());
    }

    @Before
    public void fakeMediaStore() {
        // Routes content-resolver calls on MediaStore URIs to MediaStoreProvider below. It is
        // registered before each test because Robolectric builds a fresh environment per test.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    @After
    public void closeAppState() {
        // The app keeps its database handles in static fields of Common, which outlive the
        // per-test application. Closing and clearing them stops the next test from reusing a
        // handle tied to the previous environment.
        if (Common.DB_ADAPTER != null) {
            Common.DB_ADAPTER.close();
        }
        Common.DB_ADAPTER = null;
        Common.SQLITE_DATABASE = null;
        // ImageLoader is a process-wide singleton. Destroying it lets the next test's application
        // configure it anew.
        ImageLoader.getInstance().destroy();
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The state a verified user leaves behind. */
    protected static void registered() {
        // Written through the app's own AppSetting, so the keys land where the app reads them.
        // Only the number and the verified flag are set.
        AppSetting.setStringSharedPref(app(), "MobileNo", NUMBER);
        AppSetting.setBooleanSharedPref(app(), "IsVerified", true);
    }

    protected static <T extends Activity> T start(Class<T> p_class) {
        return start(p_class, new Intent(app(), p_class));
    }

    protected static <T extends Activity> T start(Class<T> p_class, Intent p_intent) {
        // setup() moves the activity through create, start, resume and visible. idle() then runs
        // whatever it posted during that, up to 100 ms of looper time.
        T m_activity = Robolectric.buildActivity(p_class, p_intent).setup().get();
        idle();
        return m_activity;
    }

    /** Starts the activity that the given one started last, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Activity p_from, Class<T> p_expected) {
        // getNextStartedActivity removes the intent from the queue, so a second follow for the
        // same start finds nothing.
        Intent m_intent = shadowOf(p_from).getNextStartedActivity();
        // A missing start, or a start of another class, fails with the actual intent in the
        // message instead of building the wrong screen.
        if (m_intent == null || !m_intent.getComponent().getClassName().equals(p_expected.getName())) {
            throw new AssertionError("expected " + p_expected.getSimpleName() + " to start, got " + m_intent);
        }
        return start(p_expected, m_intent);
    }

    protected static void idle() {
        // Moves the paused looper's clock forward 100 ms and runs everything due by then,
        // including short postDelayed work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Paused looper: results posted from worker threads run only while the main looper is idled. */
    protected static void waitUntil(BooleanSupplier p_done) {
        // Gives up after 20 s of wall-clock time. Each round checks the condition, runs the
        // messages already posted, and checks again before sleeping 10 ms. A condition met by the
        // idle therefore ends the wait without a sleep.
        long m_end = System.currentTimeMillis() + 20000;
        while (!p_done.getAsBoolean()) {
            if (System.currentTimeMillis() > m_end) {
                throw new AssertionError("timed out");
            }
            // Runs only messages already due and does not advance the clock. This drains results
            // that worker threads have posted so far.
            shadowOf(Looper.getMainLooper()).idle();
            if (!p_done.getAsBoolean()) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException p_e) {
                    // An interrupt becomes a test failure rather than being swallowed.
                    throw new AssertionError(p_e);
                }
            }
        }
    }

    /** Waits for a showing dialog that is not a progress dialog and returns its message. */
    protected static String awaitMessage() {
        // ProgressDialog extends AlertDialog. Without the instanceof check, a loading dialog shown
        // during a request would be taken for the result message.
        waitUntil(() -> {
            AlertDialog m_dialog = ShadowAlertDialog.getLatestAlertDialog();
            return m_dialog != null && !(m_dialog instanceof ProgressDialog) && m_dialog.isShowing();
        });
        return dialogMessage();
    }

    protected static String dialogMessage() {
        // Throws NullPointerException when no alert dialog has been shown since the last reset.
        // Returns null when the dialog has no message view.
        AlertDialog m_dialog = ShadowAlertDialog.getLatestAlertDialog();
        TextView m_message = (TextView) m_dialog.findViewById(android.R.id.message);
        return m_message == null ? null : m_message.getText().toString();
    }

    protected static String text(Activity p_activity, int p_id) {
        // The cast accepts any TextView subclass, such as Button or EditText, and throws
        // ClassCastException for other views.
        return ((TextView) p_activity.findViewById(p_id)).getText().toString();
    }

    protected static void type(Activity p_activity, int p_id, String p_text) {
        ((EditText) p_activity.findViewById(p_id)).setText(p_text);
    }

    /** Taps a date field and sets the date in the picker dialog it opens. */
    protected static void pickDate(Activity p_activity, int p_id, int p_year, int p_month, int p_day) {
        // The month is zero-based, as DatePickerDialog.updateDate expects, so passing 2 means
        // March.
        p_activity.findViewById(p_id).performClick();
        idle();
        // Throws ClassCastException if the click opened no date picker and an older, different
        // dialog is still the latest.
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
        // The hour is on the 24-hour scale, 0 to 23, as TimePickerDialog.updateTime expects.
        m_dialog.updateTime(p_hour, p_minute);
        m_dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Taps the home grid's tile of the given report id. */
    protected static void tapTile(HomeActivity p_home, int p_reportId) {
        GridView m_grid = (GridView) p_home.findViewById(R.id.ha_gvReportContainer);
        // Every tile whose ReportsVo carries the id is clicked, so duplicate ids click each of
        // them. No match clicks nothing, and a later follow then fails.
        for (int i = 0; i < m_grid.getCount(); i++) {
            if (((ReportsVo) m_grid.getAdapter().getItem(i)).getReportId() == p_reportId) {
                m_grid.performItemClick(null, i, i);
            }
        }
        idle();
    }

    /** Home of a registered user, once its first-start master-data download has answered. */
    protected static HomeActivity downloadedHome() {
        // For a registered user, starting home triggers the master-data download. Waiting for its
        // success message means the data has arrived before the caller goes on. The reset keeps
        // that dialog from satisfying later awaitMessage calls.
        registered();
        HomeActivity m_home = start(HomeActivity.class);
        assertEquals("Master data downloaded successfully", awaitMessage());
        ShadowAlertDialog.reset();
        return m_home;
    }

    /** Where the launcher routes once its splash time is over. */
    protected static String routeFromSplash() {
        SplashActivity m_splash = start(SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Constants.SPLASH_SCREEN_VISIBLE_TIME));
        // Throws NullPointerException if the splash started nothing within its visible time.
        return shadowOf(m_splash).getNextStartedActivity().getComponent().getClassName();
    }

    /** Selects the spinner item shown with the given label. */
    protected static void select(Activity p_activity, int p_id, String p_label) {
        Spinner m_spinner = (Spinner) p_activity.findViewById(p_id);
        // Every matching label is selected in turn, so with duplicates the last one wins. When
        // nothing matches, the spinner keeps its old item and the assertion fails.
        for (int i = 0; i < m_spinner.getCount(); i++) {
            if (String.valueOf(m_spinner.getItemAtPosition(i)).equals(p_label)) {
                m_spinner.setSelection(i);
            }
        }
        idle();
        assertEquals(p_label, String.valueOf(m_spinner.getSelectedItem()));
    }

    /** Turns GPS on, taps the fetch button and answers with a fix at 24.5854,73.7125. */
    protected static void fetchLocation(Activity p_activity, int p_button) {
        LocationManager m_manager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        // GPS is enabled before the click so a provider check made by the click sees it on. The
        // fix is sent after the click so listeners the click registered receive it.
        shadowOf(m_manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        p_activity.findViewById(p_button).performClick();
        Location m_location = new Location(LocationManager.GPS_PROVIDER);
        m_location.setLatitude(24.5854);
        m_location.setLongitude(73.7125);
        m_location.setTime(System.currentTimeMillis());
        shadowOf(m_manager).simulateLocation(m_location);
        idle();
    }

    /** Sets the active network (null: offline) and returns the one before. */
    protected static NetworkInfo setNetwork(NetworkInfo p_info) {
        ConnectivityManager m_manager = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The previous value is returned so a caller can restore it, as scrollOfflineThenToEnd
        // does.
        NetworkInfo m_before = m_manager.getActiveNetworkInfo();
        shadowOf(m_manager).setActiveNetworkInfo(p_info);
        return m_before;
    }

    /** Scrolls to the end of the list offline (the no-connection message shows), then online to its last page. */
    protected static void scrollOfflineThenToEnd(ListView p_list) {
        waitUntil(() -> p_list.getAdapter() != null);
        // The reset makes sure awaitMessage sees only a dialog raised by the offline scroll.
        ShadowAlertDialog.reset();
        NetworkInfo m_network = setNetwork(null);
        p_list.setSelection(p_list.getCount() - 1);
        assertEquals(app().getString(R.string.no_internet_connection), awaitMessage());
        // Connectivity is restored and the dialogs reset again before the online scroll, so the
        // no-connection dialog cannot end that wait.
        setNetwork(m_network);
        ShadowAlertDialog.reset();
        scrollToEnd(p_list);
    }

    /** Scrolls the list to its end until the footer reports that no more data exists. */
    protected static void scrollToEnd(ListView p_list) {
        waitUntil(() -> p_list.getAdapter() != null);
        // The last position is the load-more footer. For a HeaderViewListAdapter, getView returns
        // the footer view object itself, so its text reflects later updates.
        TextView m_footer = (TextView) p_list.getAdapter().getView(p_list.getCount() - 1, null, p_list)
                .findViewById(R.id.lmfi_tvLoadMore);
        String m_noMore = app().getString(R.string.lbl_no_more_data);
        // The list grows as pages arrive, so each round re-selects the new last row. The wait ends
        // when the footer shows lbl_no_more_data, or fails after 20 s.
        waitUntil(() -> {
            p_list.setSelection(p_list.getCount() - 1);
            return m_noMore.contentEquals(m_footer.getText());
        });
    }

    /**
     * Camera: the app names the file in EXTRA_OUTPUT (made a media Uri by the platform); the camera writes a PNG
     * there. Returns that file's path.
     */
    protected static String takePhoto(Activity p_activity, int p_slot) throws IOException {
        // Item 1 of the source dialog is the camera. The captured output Uri is resolved to a file
        // path through MediaStoreProvider, a blue PNG is written there, and RESULT_OK is returned
        // with no data, as a camera does when EXTRA_OUTPUT is supplied.
        choose(p_activity, p_slot, 1);
        Intent m_request = shadowOf(p_activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, m_request.getAction());
        String m_path = path(m_request.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        writePng(new File(m_path), Color.BLUE);
        shadowOf(p_activity).receiveResult(m_request, Activity.RESULT_OK, null);
        idle();
        return m_path;
    }

    /** Gallery: a content Uri of the media store whose DATA column names a PNG outside the app's folders. */
    protected static void pickFromGallery(Activity p_activity, int p_slot) throws IOException {
        choose(p_activity, p_slot, 0);
        Intent m_request = shadowOf(p_activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, m_request.getAction());
        // The nanoTime suffix keeps the files of separate picks apart.
        File m_picked = writePng(new File(app().getCacheDir(), "picked" + System.nanoTime() + ".png"), Color.GREEN);
        ContentValues m_values = new ContentValues();
        m_values.put(MediaStore.Images.Media.DATA, m_picked.getAbsolutePath());
        // Handled by MediaStoreProvider.insert, which returns the next row Uri. The first image
        // gets id 1.
        Uri m_uri = app().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, m_values);
        shadowOf(p_activity).receiveResult(m_request, Activity.RESULT_OK, new Intent().setData(m_uri));
        idle();
    }

    /** Taps a photo slot and picks the given item of the source dialog (0 gallery, 1 camera). */
    private static void choose(Activity p_activity, int p_slot, int p_item) {
        // The reset makes the latest dialog the source chooser this click opens, not an older one.
        ShadowAlertDialog.reset();
        p_activity.findViewById(p_slot).performClick();
        idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(p_item);
        idle();
    }

    private static File writePng(File p_file, int p_color) throws IOException {
        // Only the top-left pixel gets the colour and the rest stay black; a 6x4 image is enough
        // to decode. Writing throws IOException if the parent directory is missing.
        BufferedImage m_image = new BufferedImage(6, 4, BufferedImage.TYPE_INT_RGB);
        m_image.setRGB(0, 0, p_color);
        ImageIO.write(m_image, "png", p_file);
        return p_file;
    }

    private static String path(Uri p_media) {
        // Reads column 0, which MediaStoreProvider.query always fills with the DATA path. The
        // cursor is closed by the try-with-resources.
        try (Cursor m_cursor = app().getContentResolver().query(p_media, null, null, null, null)) {
            m_cursor.moveToFirst();
            return m_cursor.getString(0);
        }
    }

    /**
     * Stand-in for the system media provider: images inserted by the test, served as RoboCursor rows, and the
     * scan Android runs on the file:// camera output of an app targeting API < 30 (it hands the camera a content Uri).
     */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Row ids are list positions plus one, so the first path added has id 1. call and insert
         * both append here and share one sequence. Paths are never removed, because delete and
         * update do nothing.
         */
        private final List<String> m_paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Bundle call(String p_method, String p_arg, Bundle p_extras) {
            // Records the argument as a path whatever the method name. It returns the new row's
            // content Uri under EXTRA_STREAM.
            m_paths.add(p_arg);
            Bundle m_result = new Bundle();
            m_result.putParcelable(Intent.EXTRA_STREAM, ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, m_paths.size()));
            return m_result;
        }

        @Override
        public Uri insert(Uri p_uri, ContentValues p_values) {
            m_paths.add(p_values.getAsString(MediaStore.Images.Media.DATA));
            return ContentUris.withAppendedId(p_uri, m_paths.size());
        }

        @Override
        public Cursor query(Uri p_uri, String[] p_projection, String p_selection, String[] p_args, String p_order) {
            RoboCursor m_cursor = new RoboCursor();
            m_cursor.setColumnNames(Arrays.asList(MediaStore.Images.Media.DATA));
            // Uri id n maps to index n-1, and an unknown id throws IndexOutOfBoundsException.
            // Projection, selection and sort order are ignored, so there is always one row with
            // one DATA column.
            m_cursor.setResults(new Object[][] {{m_paths.get((int) ContentUris.parseId(p_uri) - 1)}});
            return m_cursor;
        }

        @Override
        public String getType(Uri p_uri) {
            // Reports no MIME type for any Uri.
            return null;
        }

        @Override
        public int delete(Uri p_uri, String p_selection, String[] p_args) {
            return 0;
        }

        @Override
        public int update(Uri p_uri, ContentValues p_values, String p_selection, String[] p_args) {
            return 0;
        }
    }
}
