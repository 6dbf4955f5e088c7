/*
 * Tests StartActivity's buttons. Share builds a chooser around a plain-text send whose text ends
 * with the web store link. Rate opens a market: link, or the web store link when only a browser
 * handles that. Creations and the quick link start their screen only after 2000 ms of looper time.
 * Started intents are read with TestHost.next, which removes each one, and time is moved with
 * TestHost.pass.
 */
package talverel.oneffectanda.nimationmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ads.AdPrefs;
import talverel.oneffectanda.nimationmaker.activity.Creation_activity;
import talverel.oneffectanda.nimationmaker.activity.StartActivity;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    /**
     * Must equal the application's package name, as the store links are compared against it.
     */
    static final String PKG = "talverel.oneffectanda.nimationmaker";

    static StartActivity open() {
        return Robolectric.buildActivity(StartActivity.class, new Intent()).setup().get();
    }

    @Test
    public void shareRateAndCreations() {
        StartActivity screen = open();
        screen.findViewById(R.id.img_share).performClick();
        Intent chooser = TestHost.next(screen);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // The send text ends with a newline followed by the web store URL for this package.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("\nhttp://play.google.com/store/apps/details?id=" + PKG));

        screen.findViewById(R.id.img_rate).performClick();
        Intent rate = TestHost.next(screen);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=" + PKG, rate.getDataString());

        screen.findViewById(R.id.img_creation).performClick();
        // At 1900 ms nothing has started; the next 100 ms reaches 2000 ms, when Creation_activity
        // is started.
        TestHost.pass(1900);
        assertNull(TestHost.next(screen));
        TestHost.pass(100);
        assertEquals(Creation_activity.class.getName(), TestHost.next(screen).getComponent().getClassName());
    }

    @Test
    public void rateFallsBackToTheWebStoreWithoutAMarketApp() {
        StartActivity screen = open();
        // With checks on, starting an intent that no activity resolves fails. The market: intent
        // resolves to nothing here, so the app falls back.
        shadowOf(screen.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        String web = "http://play.google.com/store/apps/details?id=" + PKG;
        // The browser is registered only for the web store URL, so only that intent can start.
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        screen.findViewById(R.id.img_rate).performClick();
        assertEquals(web, TestHost.next(screen).getDataString());
    }

    @Test
    public void quickLinkShowsOnlyWithAfs1AndOpensIt() {
        // With no afs1 value stored, the quick link is hidden.
        assertEquals(View.GONE, open().findViewById(R.id.img_qqq).getVisibility());

        // Stored before open(), since visibility is checked right after setup.
        TestHost.store(new AdPrefs(RuntimeEnvironment.getApplication()).afs1Key, "https://afs.example/1");
        StartActivity screen = open();
        View quick = screen.findViewById(R.id.img_qqq);
        assertEquals(View.VISIBLE, quick.getVisibility());
        quick.performClick();
        TestHost.pass(1900);
        assertNull(TestHost.next(screen));
        TestHost.pass(100);
        Intent link = TestHost.next(screen);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://afs.example/1", link.getDataString());
    }
}
