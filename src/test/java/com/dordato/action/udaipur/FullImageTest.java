/*
 * Starts the full-screen viewer with a FullImagePath extra and checks that it shows the image at
 * its own size, both for a PNG written to the cache directory and for an http URL on SERVER.
 * assertShown builds the intent, checks that the root and the image fill the screen, and polls
 * until a bitmap is set, because loading may finish after start returns.
 */
package com.dordato.action.udaipur;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dordato.action.udaipur.activity.ShowFullImageActivity;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;

import webservice.StubServer;

/** The full-screen viewer shows the image of FullImagePath, a local file or an http URL. */
public class FullImageTest extends AppTest {

    @Test
    public void localPhotoIsShownFullScreen() throws Exception {
        File m_photo = new File(app().getCacheDir(), "local.png");
        // A 7 by 5 image has a size unlikely to come from anything else, so matching width and
        // height shows this file was decoded.
        ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB), "png", m_photo);
        assertShown(m_photo.getAbsolutePath(), 7, 5);
    }

    @Test
    public void photoFromTheServerIsShownFullScreen() throws Exception {
        // The expected size is read from the gallery1.png resource beside StubServer instead of
        // being written into the test.
        BufferedImage m_served = ImageIO.read(StubServer.class.getResourceAsStream("data/gallery1.png"));
        assertShown(SERVER.baseUrl() + "/photos/gallery1.png", m_served.getWidth(), m_served.getHeight());
    }

    private static void assertShown(String p_path, int p_width, int p_height) {
        Intent m_intent = new Intent(app(), ShowFullImageActivity.class).putExtra("FullImagePath", p_path);
        ShowFullImageActivity m_viewer = start(ShowFullImageActivity.class, m_intent);
        ViewGroup m_screen = (ViewGroup) m_viewer.findViewById(android.R.id.content);
        View m_root = m_screen.getChildAt(0);
        // The viewer's layout root is the first child of the content view, and the ImageView is
        // the root's first child.
        ImageView m_image = (ImageView) ((ViewGroup) m_root).getChildAt(0);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, m_root.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, m_image.getLayoutParams().height);
        // The bitmap can arrive after start returns, for a URL especially, so the test polls until
        // a BitmapDrawable is set.
        waitUntil(() -> m_image.getDrawable() instanceof BitmapDrawable);
        Bitmap m_bitmap = ((BitmapDrawable) m_image.getDrawable()).getBitmap();
        assertEquals(p_width, m_bitmap.getWidth());
        assertEquals(p_height, m_bitmap.getHeight());
    }
}
