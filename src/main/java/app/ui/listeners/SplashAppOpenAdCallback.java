/*
 * Shows the splash screen's app-open ad as soon as it loads, and makes each outcome end the same
 * way, by dismissing the splash progress dialog and starting the main activity. This holds whether
 * the ad loads and is dismissed, loads but cannot be shown, or fails to load.
 */
package app.ui.listeners;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import talverel.oneffectanda.nimationmaker.activity.SplashActivity;

public class SplashAppOpenAdCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final SplashActivity host;

    public SplashAppOpenAdCallback(SplashActivity host) { this.host = host; }

    @Override
    public void onAppOpenAdLoaded(final AppOpenAd ad) {
        // The ad is shown at once with the host as its activity, so no loaded ad is kept for
        // later.
        ad.show(host, new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                host.progressDialog.dialog.dismiss();
                host.startMainActivity();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                host.progressDialog.dialog.dismiss();
                host.startMainActivity();
            }

            // Nothing happens when the ad appears, so the progress dialog stays up until dismissal
            // or a failure.
            @Override
            public void onAdShowedFullScreenContent() {
            }
        });
    }

    @Override
    public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {
        host.progressDialog.dialog.dismiss();
        host.startMainActivity();
    }
}
