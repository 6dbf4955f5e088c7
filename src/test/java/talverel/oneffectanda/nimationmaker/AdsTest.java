package talverel.oneffectanda.nimationmaker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ads.AdPrefs;
import talverel.oneffectanda.nimationmaker.activity.AnimationActivity;
import talverel.oneffectanda.nimationmaker.activity.Creation_activity;
import talverel.oneffectanda.nimationmaker.activity.MainActivity;
import talverel.oneffectanda.nimationmaker.activity.Select_tile;
import talverel.oneffectanda.nimationmaker.activity.StartActivity;
import talverel.oneffectanda.nimationmaker.activity.Text_select_activity;
import talverel.oneffectanda.nimationmaker.comm.AppOpenManager;

/** Each screen's ads for display_ad_type "0", "1", "2" and none; the stand-ins never fill, and every screen goes on. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    static final String[] TYPES = {"0", "1", "2", null};
    static final Class<?> FB = com.facebook.ads.AdView.class, GMS = com.google.android.gms.ads.AdView.class;
    AdPrefs prefs = new AdPrefs(RuntimeEnvironment.getApplication());

    @Before public void ids() {
        TestHost.store(prefs.interstitialAdsIdKey, "gi", prefs.bannerAdsCodeKey, "gb", prefs.nativeAdKey, "gn",
                prefs.fbInterstitialKey, "fi", prefs.fbBannerKey, "fb", prefs.fbNativeKey, "fn", prefs.isNativeKey, "0");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Opens the screen under display_ad_type t and lets the ads' failure callbacks run. */
    <T extends Activity> T open(Class<T> screen, String t) {
        if (t == null) prefs.prefs.edit().remove(prefs.displayAdTypeKey).commit();
        else TestHost.store(prefs.displayAdTypeKey, t);
        T a = Robolectric.buildActivity(screen, new Intent().putExtra("text", "Hi")).setup().get();
        TestHost.pass(0);
        return a;
    }

    static Class<?> banner(Activity a, int id) {
        ViewGroup bottom = a.findViewById(id);
        return bottom.getChildCount() == 0 ? null : bottom.getChildAt(0).getClass();
    }

    /** want: 'f' the Facebook interstitial was created, 'g' the AdMob one, '-' neither. */
    static void interstitial(char want, Object fb, Object gms) {
        assertEquals(want == 'f', fb != null);
        assertEquals(want == 'g', gms != null);
    }

    /** Taps the button, waits out the 2 s ad wait and returns the screen started, or null. */
    static String tap(Activity a, int id) {
        a.findViewById(id).performClick();
        TestHost.pass(2000);
        Intent next = TestHost.next(a);
        return next == null ? null : next.getComponent().getClassName();
    }

    // Home: interstitial and native ad (is_native "0") per type; Create still opens Text select.
    @Test public void home() {
        for (int i = 0; i < 4; i++) {
            MainActivity a = open(MainActivity.class, TYPES[i]);
            interstitial("fgf-".charAt(i), a.facebookInterstitial, a.adMobInterstitial);
            assertEquals(i == 0 || i == 2, a.nativeAd != null);
            assertEquals(i == 1 ? View.GONE : View.VISIBLE, a.nativeAdContainer.getVisibility());
            assertEquals(0, ((ViewGroup) a.findViewById(R.id.native_ad_container_sec)).getChildCount());
            assertEquals(Text_select_activity.class.getName(), tap(a, R.id.btn_create));
        }
    }

    // Start: banner and interstitial per type; My creations still opens.
    @Test public void start() {
        Class<?>[] banners = {FB, GMS, FB, null};
        for (int i = 0; i < 4; i++) {
            StartActivity a = open(StartActivity.class, TYPES[i]);
            assertEquals(banners[i], banner(a, R.id.startbottom));
            interstitial("fgg-".charAt(i), a.fbInterstitialAd, a.interstitialAd);
            assertEquals(Creation_activity.class.getName(), tap(a, R.id.img_creation));
        }
    }

    // Text select: banner and interstitial per type; Next still opens the editor.
    @Test public void textSelect() {
        Class<?>[] banners = {FB, GMS, GMS, null};
        for (int i = 0; i < 4; i++) {
            Text_select_activity a = open(Text_select_activity.class, TYPES[i]);
            assertEquals(banners[i], banner(a, R.id.textbottom));
            interstitial("fgg-".charAt(i), a.facebookInterstitial, a.adMobInterstitial);
            assertEquals(AnimationActivity.class.getName(), tap(a, R.id.next_btn));
        }
    }

    // My creations: banner and interstitial per type; Back still finishes after the wait.
    @Test public void creations() {
        Class<?>[] banners = {FB, GMS, FB, null};
        for (int i = 0; i < 4; i++) {
            Creation_activity a = open(Creation_activity.class, TYPES[i]);
            assertEquals(banners[i], banner(a, R.id.creabottom));
            interstitial("fgf-".charAt(i), a.fbInterstitial, a.adMobInterstitial);
            tap(a, R.id.back);
            assertTrue(a.isFinishing());
        }
    }

    // Editor's interstitial and the tile picker's banner (AdManager.loadBanner alone) per type.
    @Test public void editorAndTiles() {
        Class<?>[] banners = {FB, GMS, null, null};
        for (int i = 0; i < 4; i++) {
            AnimationActivity a = open(AnimationActivity.class, TYPES[i]);
            interstitial("fgf-".charAt(i), a.fbInterstitialAd, a.interstitialAd);
            assertEquals(banners[i], banner(open(Select_tile.class, TYPES[i]), R.id.tilebottom));
        }
    }

    // The app coming to the foreground makes the app-open manager ask for an ad.
    @Test public void appOpenOnForeground() {
        TestHost.startProcessLifecycle();
        Robolectric.buildActivity(StartActivity.class).setup();
        AppOpenManager manager = ((YourApplication) RuntimeEnvironment.getApplication()).appOpenManager;
        assertNotNull(manager.loadCallback);
    }
}
