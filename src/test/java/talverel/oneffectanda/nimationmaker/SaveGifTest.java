/*
 * Drives the editor's save flow under Robolectric and checks the result both on disk and in the
 * creations screen. The success test clicks save and checks the progress dialog. It then waits
 * until the editor has started another activity and reads the written file back with javax.imageio
 * to check the frame count, the frame size and that the first frame is not one flat colour. The
 * failure test blocks the output folder by putting a plain file at its path. Both tests end by
 * building Creation_activity from the intent the editor started.
 */
package talverel.oneffectanda.nimationmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import talverel.oneffectanda.nimationmaker.activity.AnimationActivity;
import talverel.oneffectanda.nimationmaker.activity.Creation_activity;

@RunWith(RobolectricTestRunner.class)
public class SaveGifTest {

    /** Save: progress dialog, a 22-frame GIF of the text under TextAnimation Maker, toast, My creations lists it. */
    @Test
    public void saveWritesGifAndOpensCreations() throws Exception {
        Intent start = new Intent().putExtra("text", "Hello GIF");
        // setup() takes the activity through create, start, resume and visible, so its views are
        // laid out and can be clicked.
        AnimationActivity editor = Robolectric.buildActivity(AnimationActivity.class, start).setup().get();
        View frame = editor.findViewById(R.id.frame_layout);

        editor.findViewById(R.id.save_btn).performClick();
        // Read right after the click and before any looper idling, so this is the dialog the click
        // itself showed.
        Dialog saving = ShadowDialog.getLatestDialog();
        assertTrue(saving.isShowing());
        assertNotNull(saving.findViewById(R.id.circle_loading_view));

        // The save runs off the main thread, and waitUntil idles the main looper every 20 ms for
        // up to 60 s until a start is queued. peek leaves the intent in the queue, so
        // TestHost.next below can still take it.
        TestHost.waitUntil(() -> shadowOf(editor).peekNextStartedActivity() != null);
        // The dialog is already dismissed once the next screen is queued.
        assertFalse(saving.isShowing());
        assertEquals("Animation Save Successfully!!!", ShadowToast.getTextOfLatestToast());
        Intent next = TestHost.next(editor);
        assertEquals(Creation_activity.class.getName(), next.getComponent().getClassName());

        // Exactly one file in that folder under Robolectric's external storage means the save
        // wrote once and nothing else is there.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "TextAnimation Maker").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".gif"));
        try (ImageInputStream in = ImageIO.createImageInputStream(saved[0])) {
            ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
            reader.setInput(in);
            // getNumImages(true) scans the whole stream, so 22 counts every frame actually
            // written.
            assertEquals(22, reader.getNumImages(true));
            BufferedImage first = reader.read(0);
            // The first frame matches the laid-out size of frame_layout, so the GIF is drawn from
            // that view at its own size.
            assertEquals(frame.getWidth(), first.getWidth());
            assertEquals(frame.getHeight(), first.getHeight());
            Set<Integer> colours = new HashSet<>();
            for (int y = 0; y < first.getHeight(); y++) {
                for (int x = 0; x < first.getWidth(); x++) colours.add(first.getRGB(x, y));
            }
            // More than one distinct ARGB value means the frame has drawn content, not a single
            // fill.
            assertTrue(colours.size() > 1);
        }

        Creation_activity creations = Robolectric.buildActivity(Creation_activity.class, next).setup().get();
        RecyclerView list = creations.findViewById(R.id.recycler_creation);
        assertEquals(1, list.getAdapter().getItemCount());
        // One child as well as one adapter item means the row was actually laid out, not just
        // counted.
        assertEquals(1, list.getChildCount());
    }

    /** A file where the folder goes: the save says it failed, and My creations still opens, with its no-data text. */
    @Test
    public void failedSaveIsToldAndCreationsStillOpens() throws Exception {
        // A regular file now sits where the output folder would go, so the save cannot use that
        // path as a folder.
        Files.write(new File(Environment.getExternalStorageDirectory(), "TextAnimation Maker").toPath(), new byte[]{1});
        AnimationActivity editor = Robolectric.buildActivity(AnimationActivity.class, new Intent().putExtra("text", "Hi")).setup().get();
        editor.findViewById(R.id.save_btn).performClick();
        // The creations screen is started even after the failure, so the same wait applies.
        TestHost.waitUntil(() -> shadowOf(editor).peekNextStartedActivity() != null);
        assertEquals("Animation not saved", ShadowToast.getTextOfLatestToast());
        Creation_activity creations = Robolectric.buildActivity(Creation_activity.class, TestHost.next(editor)).setup().get();
        // With no GIF saved, the screen shows its no-data text.
        assertEquals(View.VISIBLE, creations.findViewById(R.id.txtnodata).getVisibility());
    }
}
