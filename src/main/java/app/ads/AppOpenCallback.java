/*
 * Keeps AppOpenManager's state in step with an app-open ad's full-screen lifecycle. It sets the
 * static isShowingAd flag when the ad appears. On dismissal, it clears the spent ad, resets the
 * flag and asks the manager to load the next one.
 */
package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import talverel.oneffectanda.nimationmaker.comm.AppOpenManager;

public class AppOpenCallback extends FullScreenContentCallback {


    public final AppOpenManager manager;

    public AppOpenCallback(final AppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Cleared before loadAd so the dismissed ad is not shown again.
        manager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        manager.loadAd();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AppOpenManager.isShowingAd = true;
    }
}
