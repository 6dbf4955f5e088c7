/*
 * Tests Text_select_activity. The edit field starts with one of the screen's quotes, and the dice
 * replaces any text with one. Next starts AnimationActivity with the text after 2000 ms, while
 * empty text only gives a toast. Back either shows a question-link dialog or finishes, and the
 * promo image opens its own link. Values under qLinkKey and qSmallImgKey are written through
 * TestHost.store before the screen is opened.
 */
package talverel.oneffectanda.nimationmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import app.ads.AdPrefs;
import talverel.oneffectanda.nimationmaker.activity.AnimationActivity;
import talverel.oneffectanda.nimationmaker.activity.Text_select_activity;

@RunWith(RobolectricTestRunner.class)
public class TextSelectTest {

    /**
     * The toast shown when the text is empty.
     */
    static final String EMPTY = "Please Enter Or Select Any Text";

    static AdPrefs keys() {
        return new AdPrefs(RuntimeEnvironment.getApplication());
    }

    static Text_select_activity open() {
        return Robolectric.buildActivity(Text_select_activity.class, new Intent()).setup().get();
    }

    @Test
    public void quoteDiceAndNextOpenTheEditorWithTheText() {
        Text_select_activity screen = open();
        EditText text = screen.findViewById(R.id.edit_text);
        // The field starts filled with one of the entries in the screen's quotes array.
        assertTrue(Arrays.asList(screen.quotes).contains(text.getText().toString()));
        text.setText("mine");
        screen.findViewById(R.id.dice_btn).performClick();
        // The dice replaces "mine" with one of the quotes, which may be any of them.
        assertTrue(Arrays.asList(screen.quotes).contains(text.getText().toString()));

        text.setText("Hello there");
        screen.findViewById(R.id.next_btn).performClick();
        // Nothing is started at 1900 ms; the next 100 ms reaches 2000 ms, when the editor is
        // started.
        TestHost.pass(1900);
        assertNull(TestHost.next(screen));
        TestHost.pass(100);
        Intent next = TestHost.next(screen);
        assertEquals(AnimationActivity.class.getName(), next.getComponent().getClassName());
        // The text travels in the "text" extra, the same extra SaveGifTest gives the editor.
        assertEquals("Hello there", next.getStringExtra("text"));
    }

    @Test
    public void clearEmptiesTheTextAndEmptyTextOnlyToasts() {
        Text_select_activity screen = open();
        EditText text = screen.findViewById(R.id.edit_text);
        // Clearing while text is present only empties the field, with no toast.
        screen.findViewById(R.id.delete_btn).performClick();
        assertEquals("", text.getText().toString());
        assertNull(ShadowToast.getTextOfLatestToast());

        // Clearing an already empty field shows the empty-text toast.
        screen.findViewById(R.id.delete_btn).performClick();
        assertEquals(EMPTY, ShadowToast.getTextOfLatestToast());
        // Reset so the next assertion sees the next button's own toast.
        ShadowToast.reset();
        screen.findViewById(R.id.next_btn).performClick();
        assertEquals(EMPTY, ShadowToast.getTextOfLatestToast());
        // Even after the full 2000 ms, empty text starts nothing.
        TestHost.pass(2000);
        assertNull(TestHost.next(screen));
    }

    @Test
    public void backWithQuestionLinkShowsTheDialog() {
        // With qLinkKey set, back shows a dialog instead of finishing.
        TestHost.store(keys().qLinkKey, "https://q.example/ask");
        Text_select_activity screen = open();
        screen.findViewById(R.id.back).performClick();
        assertFalse(screen.isFinishing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // img_qu opens the stored question link as a VIEW intent.
        dialog.findViewById(R.id.img_qu).performClick();
        Intent link = TestHost.next(screen);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://q.example/ask", link.getDataString());
        // Closing the dialog both dismisses it and finishes the screen.
        dialog.findViewById(R.id.btn_close).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void backWithoutQuestionLinkFinishesAndHidesThePromo() {
        Text_select_activity screen = open();
        // With no qSmallImgKey value stored, the promo image is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.qqq).getVisibility());
        // Called directly, with no qLinkKey stored, so back finishes without any dialog.
        screen.onBackPressed();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void promoImageOpensItsLink() {
        TestHost.store(keys().qSmallImgKey, "https://q.example/small");
        Text_select_activity screen = open();
        View promo = screen.findViewById(R.id.qqq);
        assertEquals(View.VISIBLE, promo.getVisibility());
        promo.performClick();
        Intent link = TestHost.next(screen);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // The opened link is the stored value itself.
        assertEquals("https://q.example/small", link.getDataString());
    }
}
