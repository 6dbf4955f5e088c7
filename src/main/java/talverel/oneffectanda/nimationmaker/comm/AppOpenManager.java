/*
 * Keeps one app open ad cached and shows it when the process comes to the foreground. The
 * constructor registers for activity callbacks, used only to track currentActivity, and for
 * process lifecycle events. On ON_START it shows the cached ad if one is fresh and none is already
 * showing; otherwise it calls loadAd. loadAd skips when a fresh ad exists, and otherwise requests
 * one with SplashActivity.appOpenAdId, storing the ad and its load time when it arrives.
 */
package talverel.oneffectanda.nimationmaker.comm;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.ads.AppOpenCallback;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

import talverel.oneffectanda.nimationmaker.YourApplication;
import talverel.oneffectanda.nimationmaker.activity.SplashActivity;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * onStart shows an ad only while this is false; nothing in this class writes it.
     */
    public static boolean isShowingAd = false;
    public AppOpenAd appOpenAd = null;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    public final YourApplication application;
    public Activity currentActivity;
    /**
     * Milliseconds since the epoch of the last successful load, 0 until then.
     */
    public long loadTime = 0;


    public AppOpenManager(YourApplication application) {
        this.application = application;
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public void loadAd() {
        if (isAdAvailable()) {
            return;
        }
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        AppOpenManager.this.appOpenAd = ad;
                        AppOpenManager.this.loadTime = (new Date()).getTime();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                    }

                };
        AdRequest request = new AdRequest.Builder().build();
        AppOpenAd.load(
                application, SplashActivity.appOpenAdId, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }


    public boolean isAdAvailable() {
        // The null check comes first, so the initial loadTime of 0 never counts as fresh.
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }

    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        // Example: an ad loaded three hours ago gives 10,800,000 ms, which is below 14,400,000 for
        // four hours, so it is still fresh; at exactly four hours the check fails.
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }


    /**
     * ProcessLifecycleOwner sends ON_START when the app as a whole comes to the foreground, not
     * for each activity that starts.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        if (!isShowingAd && isAdAvailable()) {
            AppOpenCallback callback =new AppOpenCallback(AppOpenManager.this);
            // Shows over the activity last recorded by onActivityStarted or onActivityResumed.
            appOpenAd.show(currentActivity, callback);
        } else {
            // Also reached while an ad is showing; loadAd then returns early if the cached ad is
            // still fresh.
            loadAd();
        }
    }

    /**
     * ActivityLifecycleCallback methods.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears the reference on any activity's destruction, even if a different activity is the
        // current one.
        currentActivity = null;
    }


}
