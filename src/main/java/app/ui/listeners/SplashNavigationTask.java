/*
 * Built from a ConfigFetchTask, decides whether a full-screen ad comes before the main activity.
 * It dismisses the progress dialog, marks mainStarted, then reads isFull, the display ad type and
 * the matching interstitial id. An ad is shown only when its id is set and its object exists and
 * has loaded; each other case starts the main activity directly. When isFull is anything but 0,
 * the task opens nothing.
 */
package app.ui.listeners;

import com.facebook.ads.InterstitialAd;

import talverel.oneffectanda.nimationmaker.activity.SplashActivity;

public class SplashNavigationTask implements Runnable {
    public final SplashActivity.ConfigFetchTask callback;

    public SplashNavigationTask(SplashActivity.ConfigFetchTask callback) { this.callback = callback; }

    @Override public void run() {
        callback.splashActivity.progressDialog.dialog.dismiss();
        // Set before the branches so the ad listeners, whose dismissal and error paths check this
        // flag, can start the main activity.
        callback.splashActivity.mainStarted = true;
        if (callback.splashActivity.preferences.getIsFull().equalsIgnoreCase("0")) {
            // "0" shows the Facebook interstitial, "1" or "2" the AdMob one
            if (callback.splashActivity.preferences.getDisplayAdType().equalsIgnoreCase("0")) {
                if (callback.splashActivity.preferences.getFbInterstitial().equalsIgnoreCase("")) {
                    // mainStarted was set true just above on this same run, so this check passes
                    // here.
                    if (callback.splashActivity.mainStarted) callback.splashActivity.startMainActivity();
                } else {
                    InterstitialAd interstitialAd = callback.splashActivity.fbInterstitialAd;
                    // The null check covers an ad object that was never created.
                    if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
                        if (callback.splashActivity.mainStarted) callback.splashActivity.startMainActivity();
                    } else {
                        callback.splashActivity.fbInterstitialAd.show();
                    }
                }
            } else if (callback.splashActivity.preferences.getDisplayAdType().equalsIgnoreCase("1") || callback.splashActivity.preferences.getDisplayAdType().equalsIgnoreCase("2")) {
                if (callback.splashActivity.preferences.getInterstitialAdsId().equalsIgnoreCase("")) {
                    if (callback.splashActivity.mainStarted) callback.splashActivity.startMainActivity();
                } else {
                    // Fully qualified because the Facebook InterstitialAd import already takes the
                    // simple name.
                    com.google.android.gms.ads.InterstitialAd adMobInterstitial = callback.splashActivity.interstitialAd;
                    if (adMobInterstitial == null || !adMobInterstitial.isLoaded()) {
                        if (callback.splashActivity.mainStarted) callback.splashActivity.startMainActivity();
                    } else {
                        callback.splashActivity.interstitialAd.show();
                    }
                }
            } else {
                // A display type other than 0, 1 or 2 skips ads entirely.
                callback.splashActivity.startMainActivity();
            }
        }
    }
}
