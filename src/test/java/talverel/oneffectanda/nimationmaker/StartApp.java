/*
 * Follows the app from SplashActivity to MainActivity, one screen per loop pass. Each pass polls
 * the current activity, answering any new permission request with a grant, until it has started
 * another activity or is itself MainActivity. It then runs 3 s of looper time, prints the screen's
 * name and saves a PNG of its decor view. The next screen is built from the started intent's class
 * name. The local ad-config server is stopped once Home is reached.
 */
package talverel.oneffectanda.nimationmaker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import adconfig.AdConfigServer;
import app.ads.NetworkChecker;
import talverel.oneffectanda.nimationmaker.activity.MainActivity;
import talverel.oneffectanda.nimationmaker.activity.SplashActivity;

/**
 * Starts the app as a user meets it: the ad-config server from stubs/ on 127.0.0.1, then the
 * launcher's SplashActivity, following each started screen until Home shows. Each screen's name is
 * printed and a PNG of it saved to target/screens/. Run: see README.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Serves the sample JSON directly; port 0 picks a free port.
        AdConfigServer server = AdConfigServer.start(0, new File("stubs/adconfig/app_detail.json"));
        NetworkChecker.apiUrl = server.baseUrl();
        // Must run before any activity is built, since Robolectric does not create manifest
        // providers itself.
        TestHost.startProcessLifecycle();
        File screens = new File("target/screens");
        screens.mkdirs();
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // n counts screens from 1 and prefixes each PNG, as in 1-SplashActivity.png.
        for (int n = 1; ; n++) {
            Activity current = screen;
            ShadowActivity shadow = shadowOf(current);
            // Single-element arrays let the lambda write results, since it can only capture
            // effectively final locals.
            Intent[] next = new Intent[1];
            // Remembers the last request answered, so a request still reported on later polls is
            // not granted twice.
            Object[] granted = new Object[1];
            TestHost.waitUntil(() -> {
                ShadowActivity.PermissionsRequest ask = shadow.getLastRequestedPermission();
                if (ask != null && ask != granted[0]) {
                    // the user grants the storage permission when asked
                    granted[0] = ask;
                    shadowOf(current.getApplication()).grantPermissions(ask.requestedPermissions);
                    // A new int array is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so
                    // every permission is reported as granted.
                    current.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions,
                            new int[ask.requestedPermissions.length]);
                }
                // getNextStartedActivity removes the intent from the queue, so it is kept in
                // next[0] for building the next screen.
                next[0] = shadow.getNextStartedActivity();
                // MainActivity ends the wait on its own, since it starts no further screen.
                return next[0] != null || current instanceof MainActivity;
            });
            // Lets posted work due within 3 s run before the screen is captured.
            TestHost.pass(3000);
            System.out.println("screen " + n + ": " + current.getClass().getSimpleName());
            save(current, new File(screens, n + "-" + current.getClass().getSimpleName() + ".png"));
            if (current instanceof MainActivity) break;
            // The intent is passed on so its extras reach the new screen.
            screen = Robolectric.buildActivity(Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class), next[0]).setup().get();
        }
        server.stop();
    }

    static void save(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Uses the decor view's laid-out size; ARGB_8888 keeps transparency in the PNG.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so Android ignores the quality value 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
