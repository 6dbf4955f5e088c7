package talverel.oneffectanda.nimationmaker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.ads.AdPrefs;

/** What the tests and the start share: the host's part that Robolectric leaves to its caller. */
public final class TestHost {

    /** The system creates manifest providers before the app's activities; Robolectric does not. */
    public static void startProcessLifecycle() {
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
    }

    /** Runs the main looper until done holds, while background work (AsyncTask, HTTP, GIF save) goes on. */
    public static void waitUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 60_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
    }

    /** Lets the given time pass on the main looper, as the app's postDelayed waits need. */
    public static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Stores config values under AdPrefs's keys, as the splash does after its fetch. */
    public static AdPrefs store(String... keyValues) {
        AdPrefs prefs = new AdPrefs(org.robolectric.RuntimeEnvironment.getApplication());
        for (int i = 0; i < keyValues.length; i += 2) prefs.prefs.edit().putString(keyValues[i], keyValues[i + 1]).commit();
        return prefs;
    }

    /** A finger's tap on the list row at position, as a user makes it. */
    public static void tap(RecyclerView list, int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        tapAt(list, row.getLeft() + row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f);
    }

    public static void tapAt(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity that the given one asked the system to start, or null. */
    public static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
