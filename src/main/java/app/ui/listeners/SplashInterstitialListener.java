/*
 * Facebook interstitial listener for the splash screen: dismissing the ad continues through
 * navigateToMain, an error starts the main activity only when mainStarted is set, and all other
 * events are ignored.
 */
package app.ui.listeners;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

import talverel.oneffectanda.nimationmaker.activity.SplashActivity;

public class SplashInterstitialListener implements InterstitialAdListener {
    public final SplashActivity host;

    public SplashInterstitialListener(SplashActivity host) { this.host = host; }

    @Override public void onInterstitialDisplayed(Ad ad) { }
    @Override public void onInterstitialDismissed(Ad ad) { SplashActivity.navigateToMain(host); }
    /**
     * SplashNavigationTask sets mainStarted before it tries to show an ad; until the flag is set,
     * an error here starts nothing.
     */
    @Override public void onError(Ad ad, AdError adError) { if (host.mainStarted) host.startMainActivity(); }
    @Override public void onAdLoaded(Ad ad) { }
    @Override public void onAdClicked(Ad ad) { }
    @Override public void onLoggingImpression(Ad ad) { }
}
