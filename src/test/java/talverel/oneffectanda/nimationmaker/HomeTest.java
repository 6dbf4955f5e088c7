/*
 * Robolectric tests for the home screen and the exit screen. One part is the "more apps" grid,
 * read from a JSON list stored in preferences. Another is the Create and Album buttons, which
 * wait, ask for storage access and then open the next screen. The last is the exit screen's back
 * dialog. The system's permission prompt is answered by returning a result to the
 * ACTION_REQUEST_PERMISSIONS intent that the activity started; when granting, the application's
 * permissions are granted first.
 */
package talverel.oneffectanda.nimationmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.ads.AdPrefs;
import talverel.oneffectanda.nimationmaker.activity.MainActivity;
import talverel.oneffectanda.nimationmaker.activity.MoreAppActivity;
import talverel.oneffectanda.nimationmaker.activity.StartActivity;
import talverel.oneffectanda.nimationmaker.activity.Text_select_activity;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Stores three entries. The third has no app_logo key, so the grid must stop before it and
     * show two rows.
     */
    static void storeApps() {
        AdPrefs prefs = new AdPrefs(RuntimeEnvironment.getApplication());
        TestHost.store(prefs.myResultKey, "[" + app("One", "1") + "," + app("Two", "2")
                + ",{\"app_name\":\"Bad\",\"app_link\":\"x\",\"package_name\":\"x\"}]");
    }

    static String app(String name, String n) {
        return "{\"app_name\":\"" + name + "\",\"app_link\":\"https://play.example/app" + n
                + "\",\"package_name\":\"com.example.app" + n + "\",\"app_logo\":\"\"}";
    }

    /** Waits for the grid, checks its rows (a stored entry missing a key ends the list), taps row 2. */
    static void checkGrid(Activity screen) {
        RecyclerView grid = screen.findViewById(R.id.moreapprec);
        // Rows are waited for, not checked at once, because the grid is not filled at the moment
        // the screen is set up.
        TestHost.waitUntil(() -> grid.getChildCount() == 2);
        assertEquals(2, grid.getAdapter().getItemCount());
        // Row 1 is found through the layout manager so that its bound title view can be read.
        TextView title = grid.getLayoutManager().findViewByPosition(1).findViewById(R.id.adstitle);
        assertEquals("Two", title.getText().toString());
        TestHost.tap(grid, 1);
        Intent open = TestHost.next(screen);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://play.example/app2", open.getDataString());
    }

    /** The user answers the system's storage prompt; the result comes back as the system sends it. */
    static void answer(Activity screen, boolean grant) {
        Intent prompt = TestHost.next(screen);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, prompt.getAction());
        if (grant) shadowOf(screen.getApplication()).grantPermissions(STORAGE);
        // Result code 0 is PackageManager.PERMISSION_GRANTED and -1 is PERMISSION_DENIED, with one
        // code for each of the two permissions.
        int r = grant ? 0 : -1;
        shadowOf(screen).receiveResult(prompt, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, STORAGE)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{r, r}));
    }

    static MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
    }

    @Test
    public void homeGridTapOpensAppLinkAndBackOpensExitScreen() {
        storeApps();
        MainActivity home = home();
        checkGrid(home);
        // Back on home must open the exit screen and finish home.
        home.onBackPressed();
        assertEquals(MoreAppActivity.class.getName(), TestHost.next(home).getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void createAndAlbumAskForStorageThenOpenAfterTheWait() {
        MainActivity home = home();
        home.findViewById(R.id.btn_create).performClick();
        // No request after 1900 ms, then one after 100 ms more. So the prompt follows a 2 s wait,
        // with code 1001 for both storage permissions.
        TestHost.pass(1900);
        assertNull(shadowOf(home).getLastRequestedPermission());
        TestHost.pass(100);
        PermissionsRequest ask = shadowOf(home).getLastRequestedPermission();
        assertEquals(1001, ask.requestCode);
        assertEquals(Arrays.asList(STORAGE), Arrays.asList(ask.requestedPermissions));

        // denied: it tells so, opens nothing and asks no more until Create is tapped again
        answer(home, false);
        // The same request object shows that no second request followed the denial.
        assertSame(ask, shadowOf(home).getLastRequestedPermission());
        assertNull(TestHost.next(home));
        assertEquals("Permission denied to read your External storage", ShadowToast.getTextOfLatestToast());
        home.findViewById(R.id.btn_create).performClick();
        TestHost.pass(2000);
        // After Create is tapped again and the 2 s pass, granting opens the text selection screen.
        answer(home, true);
        assertEquals(Text_select_activity.class.getName(), TestHost.next(home).getComponent().getClassName());

        // once granted, Album goes straight through
        ask = shadowOf(home).getLastRequestedPermission();
        home.findViewById(R.id.btn_album).performClick();
        TestHost.pass(2000);
        // With both permissions already granted, Album makes no new request and opens
        // StartActivity after the wait.
        assertEquals(ask, shadowOf(home).getLastRequestedPermission());
        assertEquals(StartActivity.class.getName(), TestHost.next(home).getComponent().getClassName());
    }

    @Test
    public void exitScreenGridAndBackDialogYesFinishes() {
        storeApps();
        MoreAppActivity exit = Robolectric.buildActivity(MoreAppActivity.class, new Intent()).setup().get();
        checkGrid(exit);
        exit.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(exit.isFinishing());
        // Yes dismisses the dialog and finishes the screen without starting anything.
        dialog.findViewById(R.id.btn_yes).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(exit.isFinishing());
        assertNull(TestHost.next(exit));
    }

    @Test
    public void exitScreenNoReturnsHome() {
        MoreAppActivity exit = Robolectric.buildActivity(MoreAppActivity.class, new Intent()).setup().get();
        exit.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // No dismisses the dialog, starts MainActivity and finishes the exit screen.
        dialog.findViewById(R.id.btn_no).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(MainActivity.class.getName(), TestHost.next(exit).getComponent().getClassName());
        assertTrue(exit.isFinishing());
    }
}
