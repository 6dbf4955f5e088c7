/*
 * Relays AdMob interstitial events on the splash screen: a closed ad continues through
 * navigateToMain, and a failed load starts the main activity directly, but only once mainStarted
 * has been set.
 */
package app.ui.listeners;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import talverel.oneffectanda.nimationmaker.activity.SplashActivity;

public class SplashAdListener extends AdListener {
    public final SplashActivity host;

    @Override public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        if (host.mainStarted) host.startMainActivity();
    }

    public SplashAdListener(SplashActivity host) { this.host = host; }

    @Override public void onAdClosed() { super.onAdClosed(); SplashActivity.navigateToMain(host); }
}
