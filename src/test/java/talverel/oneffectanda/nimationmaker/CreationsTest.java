/*
 * Robolectric tests for the saved-creations list screen and the viewer that shows one GIF. Real
 * GIF files are drawn with AWT and written into a "TextAnimation Maker" folder on external
 * storage. The list screen is then built over that folder, and each tap is followed through the
 * intent the screen starts. The viewer is opened directly with a "path" extra, so it is tested
 * apart from the list.
 */
package talverel.oneffectanda.nimationmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.imageio.ImageIO;

import app.ads.AdPrefs;
import pl.droidsonroids.gif.GifDrawable;
import talverel.oneffectanda.nimationmaker.activity.Creation_activity;
import talverel.oneffectanda.nimationmaker.activity.View_gif;

@RunWith(RobolectricTestRunner.class)
public class CreationsTest {

    /**
     * Writes a w-by-h RGB GIF whose left half is red, so the file has real pixels; for 40x30,
     * columns 0 to 19 are red. mkdirs is needed because the folder does not yet exist in a fresh
     * test file system.
     */
    static File gif(String name, int w, int h) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "TextAnimation Maker");
        dir.mkdirs();
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics g = img.getGraphics();
        g.setColor(Color.RED);
        g.fillRect(0, 0, w / 2, h);
        File file = new File(dir, name);
        ImageIO.write(img, "gif", file);
        return file;
    }

    /**
     * Runs the viewer through create, start and resume, with the "path" extra as its only input.
     */
    static View_gif viewer(String path) {
        return Robolectric.buildActivity(View_gif.class, new Intent().putExtra("path", path)).setup().get();
    }

    /** No creations: the no-data text, no link button; Back shows the wait dialog and finishes after 2 s. */
    @Test
    public void emptyShowsNoDataAndBackFinishesAfterWait() {
        // No file has been written in this test, so the folder the screen lists is empty or
        // missing.
        Creation_activity screen = Robolectric.buildActivity(Creation_activity.class).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.txtnodata).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.qqq).getVisibility());

        // Back must not finish at once. The dialog is showing and the screen stays alive until the
        // 2000 ms have passed.
        screen.onBackPressed();
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        assertFalse(screen.isFinishing());
        TestHost.pass(2000);
        assertFalse(wait.isShowing());
        assertTrue(screen.isFinishing());
    }

    /** The grid lists every file (a broken one too), a row tap opens the viewer with its path; q_link shows the link button. */
    @Test
    public void gridListsGifsTapOpensViewerAndLinkOpens() throws Exception {
        // Two valid GIFs with swapped sizes and a three-byte file that is not a GIF. The count of
        // 3 below shows that the list keeps files it cannot decode.
        File a = gif("a.gif", 40, 30), b = gif("b.gif", 30, 40);
        Files.write(new File(a.getParentFile(), "broken.gif").toPath(), new byte[]{1, 2, 3});
        // Storing a q_link value makes the link button visible and supplies the URL that the
        // ACTION_VIEW intent must carry.
        TestHost.store(new AdPrefs(RuntimeEnvironment.getApplication()).qLinkKey, "https://example.com/q");
        Creation_activity screen = Robolectric.buildActivity(Creation_activity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_creation);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(View.GONE, screen.findViewById(R.id.txtnodata).getVisibility());

        // Paths are collected in a set because row order is not asserted. Only a and b are then
        // checked by path.
        Set<String> opened = new HashSet<>();
        for (int i = 0; i < 3; i++) {
            TestHost.tap(list, i);
            Intent next = TestHost.next(screen);
            assertEquals(View_gif.class.getName(), next.getComponent().getClassName());
            opened.add(next.getStringExtra("path"));
        }
        assertTrue(opened.containsAll(Arrays.asList(a.getAbsolutePath(), b.getAbsolutePath())));

        View link = screen.findViewById(R.id.qqq);
        assertEquals(View.VISIBLE, link.getVisibility());
        link.performClick();
        Intent browse = TestHost.next(screen);
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals(Uri.parse("https://example.com/q"), browse.getData());
    }

    /** The viewer shows the GIF, shares it through the FileProvider, and delete removes it and leaves. */
    @Test
    public void viewerShowsSharesAndDeletes() throws Exception {
        File file = gif("c.gif", 40, 30);
        View_gif screen = viewer(file.getAbsolutePath());
        View shown = screen.findViewById(R.id.gifView);
        assertTrue(shown.getBackground() instanceof GifDrawable);
        // A width of 40 shows that the drawable was decoded from this file, which is 40x30.
        assertEquals(40, shown.getBackground().getIntrinsicWidth());

        screen.findViewById(R.id.img_share).performClick();
        Intent chooser = TestHost.next(screen);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/gif", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared stream must be a content URI under the app's FileProvider authority, not a
        // file URI.
        assertEquals("content", stream.getScheme());
        assertEquals("talverel.oneffectanda.nimationmaker.provider", stream.getAuthority());

        // One click must both remove the file from disk and close the viewer.
        screen.findViewById(R.id.img_delete).performClick();
        assertFalse(file.exists());
        assertTrue(screen.isFinishing());
    }

    /** A file that is not a GIF still opens the viewer, without a GIF; back leaves. */
    @Test
    public void viewerOpensOnBrokenFileAndBackLeaves() throws Exception {
        // The file is written outside the creations folder, since the viewer needs only a path.
        File file = new File(Environment.getExternalStorageDirectory(), "not.gif");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        View_gif screen = viewer(file.getAbsolutePath());
        // A null background shows that the decode failure left the view empty and the screen still
        // opened.
        assertNull(screen.findViewById(R.id.gifView).getBackground());
        screen.findViewById(R.id.back).performClick();
        assertTrue(screen.isFinishing());
    }
}
