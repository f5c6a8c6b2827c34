/*
 * Boots the app as a device would, for inspection by hand: it finds the package's launcher
 * activity in the manifest, starts it, and runs the main looper for the splash delay. It then
 * starts whichever activity the launcher asked for. The reached screen's view tree is printed as
 * an indented outline and drawn into a 480x800 PNG. The stub server and the per-test cleanup come
 * from AppTest, whose static initializer has already run by the time this test starts.
 */
package com.dordato.action.udaipur;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordato.action.udaipur.common.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app: the stand-in server (AppTest), then the manifest's LAUNCHER activity under
 * Robolectric; after the splash time it opens the screen the launcher routes to, prints that screen
 * as text and writes target/screen.png. Not matched by surefire's default includes; run it with
 * `mvn -q test -Dtest=AppLauncher` or `mvn -q test-compile exec:java`.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher extends AppTest {

    @Test
    public void start() throws Exception {
        // Limiting the intent to the app's own package means only its launcher entries are
        // returned.
        Intent m_main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
        List<ResolveInfo> m_found = app().getPackageManager().queryIntentActivities(m_main, 0);
        // The first match is taken, so with several launchers the package manager's order decides
        // which one runs. An empty result fails here with IndexOutOfBoundsException.
        String m_name = m_found.get(0).activityInfo.name;
        System.out.println("=== stand-in server: " + SERVER.baseUrl());
        System.out.println("=== launcher: " + m_name);
        // The class is loaded by name because the launcher is known only at run time. The same
        // intent, now with an explicit component, is passed on, so the activity still sees the
        // main action and the launcher category.
        @SuppressWarnings("unchecked")
        Activity m_launcher = start((Class<? extends Activity>) Class.forName(m_name), m_main.setClassName(app(), m_name));
        // Advances the paused main looper's clock by the splash time so that delayed work the
        // launcher posted can run. If nothing was started in that window, the next call returns
        // null and getComponent below throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Constants.SPLASH_SCREEN_VISIBLE_TIME));
        Intent m_next = shadowOf(m_launcher).getNextStartedActivity();
        // Robolectric does not act on started intents, so the routed screen is built by hand from
        // the captured intent.
        @SuppressWarnings("unchecked")
        Activity m_screen = start((Class<? extends Activity>) Class.forName(m_next.getComponent().getClassName()), m_next);
        System.out.println("=== screen reached: " + m_screen.getClass().getSimpleName() + " — title: " + m_screen.getTitle());
        View m_root = m_screen.getWindow().getDecorView();
        dump(m_root, "");
        // Measuring and laying out the decor view at exactly 480x800 gives every view a real size
        // before drawing. Without these calls the views keep zero size and the bitmap stays empty.
        m_root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        m_root.layout(0, 0, 480, 800);
        Bitmap m_shot = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        m_root.draw(new Canvas(m_shot));
        // The path is relative to the process's working directory, and the FileOutputStream fails
        // if target does not exist there.
        File m_png = new File("target/screen.png");
        try (FileOutputStream m_out = new FileOutputStream(m_png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            m_shot.compress(Bitmap.CompressFormat.PNG, 100, m_out);
        }
        System.out.println("=== screenshot: " + m_png.getAbsolutePath());
    }

    /**
     * Prints the visible views depth first, indenting two spaces per level. A view that is not
     * VISIBLE is skipped together with its whole subtree. A view with neither an id nor text is
     * not printed, but its children still are, at the deeper indent.
     */
    private static void dump(View p_view, String p_indent) {
        if (p_view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Views without an id report View.NO_ID (-1), so only a positive id is looked up.
        String m_id = p_view.getId() > 0 ? idName(p_view) : "";
        String m_text = p_view instanceof TextView ? " \"" + ((TextView) p_view).getText() + "\"" : "";
        if (!m_id.isEmpty() || !m_text.isEmpty()) {
            System.out.println(p_indent + p_view.getClass().getSimpleName() + " " + m_id + m_text);
        }
        if (p_view instanceof ViewGroup) {
            ViewGroup m_group = (ViewGroup) p_view;
            for (int i = 0; i < m_group.getChildCount(); i++) {
                dump(m_group.getChildAt(i), p_indent + "  ");
            }
        }
    }

    private static String idName(View p_view) {
        try {
            // Ids absent from the resources make getResourceEntryName throw
            // Resources.NotFoundException, a RuntimeException, so the hex id is shown instead: 42
            // prints as #2a.
            return p_view.getResources().getResourceEntryName(p_view.getId());
        } catch (RuntimeException p_e) {
            return "#" + Integer.toHexString(p_view.getId());
        }
    }

    /** For exec:java, which would otherwise wait for Robolectric's threads forever. */
    public static void main(String[] p_args) {
        // JUnitCore.run attaches no listener, so failures would pass silently unless their traces
        // are printed here.
        Result m_result = new JUnitCore().run(AppLauncher.class);
        for (Failure m_failure : m_result.getFailures()) {
            System.out.println(m_failure.getTrace());
        }
        System.out.println(m_result.wasSuccessful() ? "launcher OK" : "launcher FAILED");
        System.exit(m_result.wasSuccessful() ? 0 : 1);
    }
}
