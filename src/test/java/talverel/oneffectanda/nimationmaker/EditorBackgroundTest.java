/*
 * Robolectric tests for how the editor's background is set: from the tile picker, from the
 * category picker, from the gallery through the image cropper, from a solid-colour swatch or
 * picker, and from gradient thumbnails. Each test clicks an editor control and captures the
 * activity the editor starts for a result. It builds that picker from the captured intent, taps a
 * row, and delivers the picker's result code and intent back to the editor through its shadow. The
 * image then shown is compared pixel for pixel with the asset, bitmap or drawable it should come
 * from.
 */
package talverel.oneffectanda.nimationmaker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import talverel.oneffectanda.nimationmaker.activity.AnimationActivity;
import talverel.oneffectanda.nimationmaker.activity.CateBgActivity;
import talverel.oneffectanda.nimationmaker.activity.Select_tile;

/** Job 5: the editor's backgrounds: tiles, categories, gallery through the cropper, colours, gradients. */
@RunWith(RobolectricTestRunner.class)
public class EditorBackgroundTest {
    /**
     * Rebuilt for each test: the editor, its back_image view whose drawable and background hold
     * the chosen background, and the editor's shadow, which records started activities and
     * delivers results.
     */
    AnimationActivity editor;
    ImageView back;
    ShadowActivity host;

    @Before
    public void start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnimationActivity.class).putExtra("text", "Hello");
        editor = Robolectric.buildActivity(AnimationActivity.class, intent).setup().get();
        back = editor.findViewById(R.id.back_image);
        host = shadowOf(editor);
    }

    /**
     * Clicks a control and lets 100 ms pass so that posted work runs. It returns the next activity
     * started for a result, or null when none was started.
     */
    IntentForResult click(int id) {
        v(id).performClick();
        TestHost.pass(100);
        return host.getNextStartedActivityForResult();
    }

    /**
     * Checks both the target class and the request code. The codes asserted in these tests are 1
     * for tiles, 111 for categories, 2 for the gallery and 203 for the cropper.
     */
    static void started(IntentForResult asked, Class<?> screen, int requestCode) {
        assertEquals(screen.getName(), asked.intent.getComponent().getClassName());
        assertEquals(requestCode, asked.requestCode);
    }

    /** Starts the picker from the editor's intent, taps a row, and feeds its result back. */
    void pick(IntentForResult asked, Class<? extends Activity> picker, int requestCode, int listId, int row) {
        started(asked, picker, requestCode);
        // Building the picker from the captured intent gives it every extra the editor put there.
        Activity screen = Robolectric.buildActivity(picker, asked.intent).setup().get();
        TestHost.tap((RecyclerView) screen.findViewById(listId), row);
        // The picker must finish by itself after the row tap. Its result is then handed to the
        // editor as the system would return it.
        assertTrue(screen.isFinishing());
        host.receiveResult(asked.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    View v(int id) {
        return editor.findViewById(id);
    }

    /**
     * A null drawable would throw here. So assertNull(shown()) can only pass when back_image holds
     * a BitmapDrawable that has no bitmap.
     */
    Bitmap shown() {
        return ((BitmapDrawable) back.getDrawable()).getBitmap();
    }

    Bitmap asset(String path) throws Exception {
        return BitmapFactory.decodeStream(editor.getAssets().open(path));
    }

    @Test
    public void tilePickerReturnsTile() throws Exception {
        pick(click(R.id.lin_template), Select_tile.class, 1, R.id.list_tiles, 2);
        // Row 2 is expected to match entry 2 of AssetManager.list("tiles"), so the picker must
        // list tiles in the same order.
        assertTrue(shown().sameAs(asset("tiles/" + editor.getAssets().list("tiles")[2])));
    }

    @Test
    public void categoryPickerReturnsImage() throws Exception {
        // In the same way, row 1 of the cat_dark list must match entry 1 of the "dark" asset
        // folder.
        pick(click(R.id.lin_otherbg), CateBgActivity.class, 111, R.id.cat_dark, 1);
        assertTrue(shown().sameAs(asset("dark/" + editor.getAssets().list("dark")[1])));
    }

    /** Robolectric fakes MediaStore's getBitmap with a blank bitmap; this runs Android's own. */
    @Implements(MediaStore.Images.Media.class)
    public static class RealMedia {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver cr, Uri uri) {
            return reflector(MediaRef.class).getBitmap(cr, uri);
        }
    }

    @ForType(MediaStore.Images.Media.class)
    interface MediaRef {
        @Static @Direct Bitmap getBitmap(ContentResolver cr, Uri uri);
    }

    @Test
    @Config(shadows = RealMedia.class)
    public void galleryPickGoesThroughCropperToBackground() throws Exception {
        // The background tab is clicked first, and only then the gallery button.
        click(R.id.lin_edit_bg);
        IntentForResult asked = click(R.id.btn_gallery);
        assertEquals(Intent.ACTION_PICK, asked.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, asked.intent.getData());
        assertEquals(2, asked.requestCode);
        assertEquals(View.VISIBLE, v(R.id.img1).getVisibility());
        // A cancelled pick must start nothing, in particular not the cropper.
        host.receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        assertNull(host.getNextStartedActivityForResult());

        // A 40x30 magenta PNG in the cache directory gives a file URI whose pixels are known, so
        // the final background can be compared with it.
        Bitmap picked = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picked.eraseColor(Color.MAGENTA);
        File file = new File(editor.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picked.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri uri = Uri.fromFile(file);
        host.receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(uri));
        // A successful pick must start the cropper with request code 203, and the picked URI must
        // be inside the cropper's extra bundle.
        IntentForResult crop = host.getNextStartedActivityForResult();
        started(crop, CropImageActivity.class, 203);
        assertEquals(uri, crop.intent.getBundleExtra("CROP_IMAGE_EXTRA_BUNDLE").getParcelable("CROP_IMAGE_EXTRA_SOURCE"));

        // The cropper runs for real. Its Done button is found by its visible text.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        ArrayList<View> done = new ArrayList<>();
        cropper.getWindow().getDecorView().findViewsWithText(done, "Done", View.FIND_VIEWS_WITH_TEXT);
        done.get(0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        host.receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        // The background must match the picked bitmap exactly, so the cropper's default crop keeps
        // the whole 40x30 image.
        assertTrue(shown().sameAs(picked));
    }

    @Test
    public void swatchAndPickerSetSolidColourAndClearImage() {
        // A tile is set first so that there is an image to clear. shown() being null afterwards
        // proves that the colour replaced it.
        pick(click(R.id.lin_template), Select_tile.class, 1, R.id.list_tiles, 0);
        click(R.id.lin_edit_bg);
        click(R.id.btn_solid);
        assertEquals(View.VISIBLE, v(R.id.rel_solidcolor).getVisibility());
        assertEquals(View.VISIBLE, v(R.id.img2).getVisibility());
        TestHost.tap((RecyclerView) v(R.id.rec_solidcolor), 4);
        // The expected colour is parsed from the editor's own colorHexes entry 4.
        assertEquals(Color.parseColor(editor.colorHexes[4]), ((ColorDrawable) back.getBackground()).getColor());
        assertNull(shown());
        // Pressing the picker's Done without moving anything gives yellow in this setup.
        v(R.id.choose_colorsolid).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.done).performClick();
        assertFalse(picker.isShowing());
        assertEquals(Color.YELLOW, ((ColorDrawable) back.getBackground()).getColor());
    }

    @Test
    public void gradientThumbnailSetsItsGradient() {
        pick(click(R.id.lin_template), Select_tile.class, 1, R.id.list_tiles, 0);
        click(R.id.lin_edit_bg);
        click(R.id.btn_gradiend);
        assertEquals(View.VISIBLE, v(R.id.rel_gradicolor).getVisibility());
        assertEquals(View.GONE, v(R.id.rel_solidcolor).getVisibility());
        TestHost.tap((RecyclerView) v(R.id.rec_gradicolor), 3);
        // The gradient is set as the view's background, not as its image drawable, so it is read
        // from getBackground.
        Bitmap shown = ((BitmapDrawable) back.getBackground()).getBitmap();
        assertTrue(shown.sameAs(gradient(3)));
        // Comparing against the neighbouring gradient as well shows that the tap picked the right
        // index, not just any gradient.
        assertFalse(shown.sameAs(gradient(2)));
        assertNull(shown());
    }

    /**
     * The expected bitmap is loaded from the editor's own gradientBackgrounds array, so both sides
     * come from the same resource.
     */
    Bitmap gradient(int n) {
        return ((BitmapDrawable) editor.getDrawable(editor.gradientBackgrounds[n])).getBitmap();
    }
}
