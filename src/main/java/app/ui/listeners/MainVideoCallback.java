/*
 * Video lifecycle callback for the main screen that only forwards onVideoEnd to the base class,
 * adding no behavior of its own.
 */
package app.ui.listeners;

import com.google.android.gms.ads.VideoController;

import talverel.oneffectanda.nimationmaker.activity.MainActivity;

public class MainVideoCallback extends VideoController.VideoLifecycleCallbacks {
    public final MainActivity host;

    public MainVideoCallback(MainActivity host) { this.host = host; }

    @Override
    public void onVideoEnd() {
        super.onVideoEnd();
    }
}
