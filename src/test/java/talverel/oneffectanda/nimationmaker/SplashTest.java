/*
 * Tests the splash screen's fetch of the ad config over HTTP from a local AdConfigServer that
 * serves a JSON file built for each test. serve() rewrites the sample config, restarts the server
 * and points NetworkChecker.apiUrl at it. splash() builds the activity, which begins the fetch,
 * and fetched() waits for that fetch to finish and deliver its result on the main looper. The
 * tests then check the next started activity, the latest toast and what AdPrefs holds. The @After
 * hook stops whichever server is still set.
 */
package talverel.oneffectanda.nimationmaker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;

import adconfig.AdConfigServer;
import app.ads.AdPrefs;
import app.ads.NetworkChecker;
import talverel.oneffectanda.nimationmaker.activity.MainActivity;
import talverel.oneffectanda.nimationmaker.activity.SplashActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /**
     * Gives each test fresh files for the served JSON and deletes them afterwards.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    AdConfigServer server;
    Application app = RuntimeEnvironment.getApplication();
    /**
     * Reads back what the splash stored, through its prefs field and the key names it exposes.
     */
    AdPrefs prefs = new AdPrefs(app);

    @After public void stop() { if (server != null) server.stop(); }

    /** Serves the sample config with is_full set for the app's package; null: the package is absent. */
    void serve(String isFull) throws Exception {
        // Path relative to the working directory. The JSON is an object keyed by package name.
        JSONObject all = new JSONObject(new String(Files.readAllBytes(new File("stubs/adconfig/app_detail.json").toPath()), StandardCharsets.UTF_8));
        // The package's entry is moved under "other.app", so the served file has no config for
        // this app's package.
        if (isFull == null) all = new JSONObject().put("other.app", all.get(app.getPackageName()));
        else all.getJSONObject(app.getPackageName()).put("is_full", isFull);
        File data = tmp.newFile();
        Files.write(data.toPath(), all.toString().getBytes(StandardCharsets.UTF_8));
        // A second serve in one test, as in opensHomeAfterDelayOrAppOpenFailure, stops the first
        // server before starting another.
        if (server != null) server.stop();
        // Port 0 lets the system choose a free port, which baseUrl then reports.
        server = AdConfigServer.start(0, data);
        NetworkChecker.apiUrl = server.baseUrl();
    }

    static SplashActivity splash() { return Robolectric.buildActivity(SplashActivity.class).setup().get(); }

    /** Waits for the fetch task (queued before this marker on AsyncTask's serial executor) and its onPostExecute. */
    static void fetched() {
        CountDownLatch done = new CountDownLatch(1);
        // The serial executor runs tasks one at a time in submission order. This marker therefore
        // runs only after the fetch task queued before it.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        TestHost.waitUntil(() -> done.getCount() == 0);
        // Once the background part is done, pass(0) runs the main-looper messages already due,
        // which deliver the fetch result.
        TestHost.pass(0);
    }

    /**
     * A null intent is compared as null, so the assertion fails with a message instead of a
     * NullPointerException.
     */
    static void assertHome(Intent next) { assertEquals(MainActivity.class.getName(), next == null ? null : next.getComponent().getClassName()); }

    // The config for the app's package is stored, Home opens at once for is_full "1" and shows the stored more-apps list.
    @Test public void fetchesStoresAndOpensHome() throws Exception {
        serve("1");
        SplashActivity s = splash();
        fetched();
        Intent home = TestHost.next(s);
        assertHome(home);
        // The splash finishes itself after starting Home.
        assertTrue(s.isFinishing());
        assertEquals("1", prefs.getDisplayAdType());
        assertEquals("test-interstitial", prefs.getInterstitialAdsId());
        assertEquals("test-fb-interstitial", prefs.getFbInterstitial());
        assertEquals("https://example.com/q", prefs.getQLink());
        // The more-apps list is stored as a JSON array string under myResultKey. Index 1 is the
        // second app in the sample file.
        JSONArray apps = new JSONArray(prefs.prefs.getString(prefs.myResultKey, ""));
        assertEquals("com.example.apptwo", apps.getJSONObject(1).getString("package_name"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        // The adapter is set later than setup. The extra 100 ms lets the list lay out rows, so
        // findViewByPosition(0) returns a view.
        TestHost.waitUntil(() -> main.moreAppRecycler.getAdapter() != null);
        TestHost.pass(100);
        assertEquals(3, main.moreAppRecycler.getAdapter().getItemCount());
        View row = main.moreAppRecycler.getLayoutManager().findViewByPosition(0);
        assertEquals("Example App One", ((TextView) row.findViewById(R.id.adstitle)).getText().toString());
    }

    // is_full "0": Home only after the 6 s splash delay; "2": Home once the app-open ad fails to load.
    @Test public void opensHomeAfterDelayOrAppOpenFailure() throws Exception {
        serve("0");
        SplashActivity s = splash();
        fetched();
        // At 5900 ms nothing has started. The next 100 ms reaches 6000 ms, when Home is started.
        TestHost.pass(5900);
        assertNull(TestHost.next(s));
        TestHost.pass(100);
        assertHome(TestHost.next(s));

        serve("2");
        SplashActivity s2 = splash();
        fetched();
        // A set callback shows the splash took the app-open ad path. Home is queued with no
        // further time passing once the load fails.
        assertNotNull(s2.appOpenAdCallback);
        assertHome(TestHost.next(s2));
    }

    // No network, a 404, a refused connection and a body that is not JSON toast and stay; nothing of the config is stored.
    @Test public void failuresToastAndStay() throws Exception {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // Keeps the real network info so it can be restored before the later cases in this test.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        serve("1");
        SplashActivity s = splash();
        // With no network the toast comes during setup, and no dialog is shown, so there is
        // nothing for fetched() to wait on.
        assertEquals("network is not available", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(cm).setActiveNetworkInfo(network);

        // The request goes to /missing/app_detail.php, a path the server answers with 404.
        NetworkChecker.apiUrl = server.baseUrl() + "missing/";
        SplashActivity s2 = splash();
        fetched();
        assertEquals("Something Wrong", ShadowToast.getTextOfLatestToast());

        // Clears the last toast so the next assertion sees only the next attempt's toast.
        ShadowToast.reset();
        NetworkChecker.apiUrl = server.baseUrl();
        // With the server stopped nothing listens on its port, so the connection is refused.
        // Setting the field to null keeps the @After hook from stopping it again.
        server.stop();
        server = null;
        SplashActivity s3 = splash();
        fetched();
        assertEquals("Something Wrong", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        HttpServer page = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Answers every path with status 200 and the six-byte body "<html>", which does not parse
        // as JSON.
        page.createContext("/", ex -> { ex.sendResponseHeaders(200, 6); ex.getResponseBody().write("<html>".getBytes()); ex.close(); });
        page.start();
        NetworkChecker.apiUrl = "http://127.0.0.1:" + page.getAddress().getPort() + "/";
        SplashActivity s4 = splash();
        fetched();
        page.stop(0);
        assertEquals("Something Wrong", ShadowToast.getTextOfLatestToast());
        for (SplashActivity a : new SplashActivity[] {s, s2, s3, s4}) assertNull(TestHost.next(a));
        // The store must hold exactly the one key decryptedKey, so any config key written by a
        // failed attempt fails this.
        assertEquals(Collections.singleton(prefs.decryptedKey), prefs.prefs.getAll().keySet());
    }

    // "Success":"False" (package absent): no toast, stays on the splash, nothing stored.
    @Test public void unknownPackageStays() throws Exception {
        // The server answers with "Success":"False" because this package has no entry.
        serve(null);
        SplashActivity s = splash();
        fetched();
        assertNull(TestHost.next(s));
        assertFalse(s.isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singleton(prefs.decryptedKey), prefs.prefs.getAll().keySet());
    }
}
