package talverel.oneffectanda.nimationmaker;

import android.app.Application;

import talverel.oneffectanda.nimationmaker.comm.AppOpenManager;

/**
 * The application the manifest names. Its AppOpenManager asks for the app-open ad whenever the
 * app comes to the foreground.
 */
public class YourApplication extends Application {
    public AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        appOpenManager = new AppOpenManager(this);
    }
}
