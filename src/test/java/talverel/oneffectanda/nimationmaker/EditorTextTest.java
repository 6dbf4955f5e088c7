/*
 * Robolectric tests for the editor's text controls. They cover the entered text and its animation,
 * the animation tiles and speed bar, the font dialog, the size and shadow bars, the colour
 * swatches and picker, the text edit dialog, and the three bottom panels. Each test builds the
 * editor with "Hello" and drives it through clicks, taps on list rows and touches at chosen
 * positions on seek bars. Several checks then take the editor through pause to resume, as when a
 * picker covers it and closes, to show that the chosen state survives.
 */
package talverel.oneffectanda.nimationmaker;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rtugeek.android.colorseekbar.ColorSeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import talverel.oneffectanda.nimationmaker.activity.AnimationActivity;

/** Job 4: the editor's text, its animation, font, size, speed, colours, shadow and panels. */
@RunWith(RobolectricTestRunner.class)
public class EditorTextTest {
    /**
     * The controller is kept so that backFromPicker can drive this same instance's lifecycle
     * later.
     */
    ActivityController<AnimationActivity> controller;
    AnimationActivity editor;
    TextView text;

    @Before
    public void start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnimationActivity.class).putExtra("text", "Hello");
        controller = Robolectric.buildActivity(AnimationActivity.class, intent).setup();
        editor = controller.get();
        text = editor.findViewById(R.id.textview);
        // 100 ms are let pass so that the text's starting animation has begun before any
        // assertion.
        TestHost.pass(100);
    }

    View view(int id) {
        return editor.findViewById(id);
    }

    /**
     * Returns the latest dialog shown. If this click opened none, that is a dialog from an earlier
     * step, so it is used only after controls that open one.
     */
    Dialog click(int id) {
        view(id).performClick();
        TestHost.pass(100);
        return ShadowDialog.getLatestDialog();
    }

    /** A picker (tile, category, gallery) covered the editor and has closed. */
    void backFromPicker() {
        // Runs the callbacks an activity gets when another covers it and then closes. The instance
        // is not recreated, so the check is that resume re-applies the chosen state.
        controller.pause().stop().restart().start().resume();
    }

    @Test
    public void textAnimatesAndTileRunsItsAnimation() {
        assertEquals("Hello", text.getText().toString());
        assertTrue(text.getAnimation().hasStarted());
        click(R.id.lin_edit_anim);
        TestHost.tap((RecyclerView) view(R.id.animation_recycler), 7);
        // A fresh animation loaded from the same resource id is the reference. Class and duration
        // are compared because the instances always differ.
        Animation expected = AnimationUtils.loadAnimation(editor, editor.animationIds[7]);
        Animation running = text.getAnimation();
        assertEquals(expected.getClass(), running.getClass());
        assertEquals(expected.getDuration(), running.getDuration());
        SeekBar speed = (SeekBar) view(R.id.time_seekbar);
        // A touch at three quarters of the bar's width sets its progress; only progress above 0 is
        // asserted.
        TestHost.tapAt(speed, speed.getWidth() * 0.75f, speed.getHeight() / 2f);
        assertTrue(speed.getProgress() > 0);
        // The duration is (progress + 20) * 100 ms. For example, progress 30 gives 5000 ms, and
        // progress 0 would still give 2000 ms.
        assertEquals((speed.getProgress() + 20) * 100, text.getAnimation().getDuration());
        backFromPicker();
        assertEquals(expected.getClass(), text.getAnimation().getClass());
        assertEquals((speed.getProgress() + 20) * 100, text.getAnimation().getDuration());
    }

    /** How many states the text's animation passes through from 30 s to 33 s of its time, in 100 ms steps. */
    int statesAfter30Seconds() {
        Animation running = text.getAnimation();
        View parent = (View) text.getParent();
        // An animation that has not been drawn yet is initialized with the sizes of the text and
        // its parent, so getTransformation can run on it.
        if (!running.isInitialized()) running.initialize(text.getWidth(), text.getHeight(), parent.getWidth(), parent.getHeight());
        long start = AnimationUtils.currentAnimationTimeMillis();
        Set<String> states = new HashSet<>();
        Transformation state = new Transformation();
        float[] matrix = new float[9];
        // Steps through 33 s of animation time in 100 ms steps and keeps only the states from 30 s
        // on. An animation that has stopped by then gives a single state.
        for (long time = 0; time <= 33_000; time += 100) {
            running.getTransformation(start + time, state);
            state.getMatrix().getValues(matrix);
            // A state is the 3x3 matrix plus alpha, so movement, scaling, rotation and fading all
            // count as change.
            if (time >= 30_000) states.add(Arrays.toString(matrix) + state.getAlpha());
        }
        // The animation must still be running at 33 s.
        assertFalse(running.hasEnded());
        return states.size();
    }

    @Test
    public void defaultAndEveryTileAnimationKeepMovingAfter30Seconds() {
        assertTrue(statesAfter30Seconds() > 1);
        click(R.id.lin_edit_anim);
        RecyclerView tiles = (RecyclerView) view(R.id.animation_recycler);
        for (int i = 0; i < editor.animationIds.length; i++) {
            // Scrolling to tile i and letting layout run makes sure its row exists before the tap.
            tiles.scrollToPosition(i);
            TestHost.pass(100);
            TestHost.tap(tiles, i);
            assertTrue("tile " + i, statesAfter30Seconds() > 1);
        }
    }

    @Test
    public void fontDialogListsAssetsAndSetsChosenFont() throws Exception {
        String[] fonts = editor.getAssets().list("Fonts");
        Dialog dialog = click(R.id.btn_change);
        ListView list = dialog.findViewById(R.id.font_list);
        // Every font file must have a laid-out row, so the row count equals the asset count.
        assertEquals(fonts.length, list.getChildCount());
        for (int i = 0; i < fonts.length; i++)
            assertEquals(fonts[i].substring(0, fonts[i].lastIndexOf('.')), ((TextView) list.getChildAt(i).findViewById(R.id.text_fonts)).getText().toString());
        Typeface before = text.getTypeface();
        View row = list.getChildAt(0);
        // A touch at the row's position goes through the ListView's own item handling, unlike
        // performClick on the row view. 500 ms then pass so the dialog can close.
        TestHost.tapAt(list, row.getLeft() + 10, row.getTop() + row.getHeight() / 2f);
        TestHost.pass(500);
        assertFalse(dialog.isShowing());
        assertEquals(((TextView) row.findViewById(R.id.text_fonts)).getText().toString(), ((TextView) view(R.id.myfont)).getText().toString());
        // A different Typeface object shows that the chosen font was applied.
        assertNotSame(before, text.getTypeface());
        dialog = click(R.id.btn_change);
        dialog.findViewById(R.id.close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void sizeAndShadowBarsSetTextSizeAndShadowColour() {
        click(R.id.lin_edit_text);
        SeekBar size = (SeekBar) view(R.id.font_size_seekbar);
        TestHost.tapAt(size, size.getWidth() * 0.25f, size.getHeight() / 2f);
        // The text size in pixels must equal the bar's progress. A progress of 60 is ruled out so
        // that the check cannot pass with that value alone.
        assertNotEquals(60, size.getProgress());
        assertEquals(size.getProgress(), text.getTextSize(), 0.01f);
        ColorSeekBar shadow = (ColorSeekBar) view(R.id.font_shadow_seekbar);
        TestHost.tapAt(shadow, shadow.getWidth() / 2f, shadow.getHeight() / 2f);
        // The shadow colour must be ColorSeekBar.colorAt(0.5f), the colour at the middle of the
        // bar, and not black.
        assertEquals(ColorSeekBar.colorAt(0.5f), text.getShadowColor());
        assertNotEquals(Color.BLACK, text.getShadowColor());
    }

    @Test
    public void swatchAndPickerSetTextColour() {
        click(R.id.lin_edit_text);
        TestHost.tap((RecyclerView) view(R.id.rec_color), 3);
        assertEquals(Color.parseColor(editor.colorHexes[3]), text.getCurrentTextColor());
        int swatch = text.getCurrentTextColor();
        // Both close and cancle must dismiss the picker and leave the swatch colour in place.
        for (int button : new int[] {R.id.close, R.id.cancle}) {
            Dialog picker = click(R.id.choose_color);
            picker.findViewById(button).performClick();
            assertFalse(picker.isShowing());
            assertEquals(swatch, text.getCurrentTextColor());
        }
        Dialog picker = click(R.id.choose_color);
        picker.findViewById(R.id.done).performClick();
        assertFalse(picker.isShowing());
        // Done without touching the picker gives yellow, as with the background picker.
        assertEquals(Color.YELLOW, text.getCurrentTextColor());
    }

    @Test
    public void editTextDialogChangesTextOnlyOnDone() {
        // Done comes last, so the first two buttons must leave "Hello". Each reopening shows
        // "Hello" again, because the dialog starts from the text as it is shown.
        for (int button : new int[] {R.id.txt_cancel, R.id.close, R.id.txt_done}) {
            Dialog dialog = click(R.id.textview);
            EditText edit = dialog.findViewById(R.id.edt_txt);
            assertEquals("Hello", edit.getText().toString());
            edit.setText("World");
            dialog.findViewById(button).performClick();
            assertFalse(dialog.isShowing());
            assertEquals(button == R.id.txt_done ? "World" : "Hello", text.getText().toString());
        }
        // The edited text must still be there after the lifecycle round.
        backFromPicker();
        assertEquals("World", text.getText().toString());
    }

    @Test
    public void panelsToggleAndHideTheOthers() {
        int[] tabs = {R.id.lin_edit_text, R.id.lin_edit_anim, R.id.lin_edit_bg};
        int[] panels = {R.id.rel_text, R.id.rel_anim, R.id.rel_bg};
        // Opening tab i must show only panel i.
        for (int i = 0; i < 3; i++) {
            click(tabs[i]);
            for (int j = 0; j < 3; j++)
                assertEquals(i == j, view(panels[j]).getVisibility() == View.VISIBLE);
        }
        // Clicking the background tab while its panel is shown makes the panel INVISIBLE, not
        // GONE.
        click(R.id.lin_edit_bg);
        assertEquals(View.INVISIBLE, view(R.id.rel_bg).getVisibility());
    }
}
