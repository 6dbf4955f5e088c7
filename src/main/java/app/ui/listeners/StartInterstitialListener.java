/*
 * Facebook interstitial listener for the start screen that acts only on dismissal, handing control
 * to StartActivity.handleAdClosed; errors, loads, clicks and impressions are ignored, so a failing
 * ad triggers no navigation from here.
 */
package app.ui.listeners;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

import talverel.oneffectanda.nimationmaker.activity.StartActivity;

public class StartInterstitialListener implements InterstitialAdListener {
	public final StartActivity host;
	public StartInterstitialListener(StartActivity host) { this.host = host; }
	@Override public void onInterstitialDisplayed(Ad ad) {}
	@Override public void onInterstitialDismissed(Ad ad) { StartActivity.handleAdClosed(host); }
	@Override public void onError(Ad ad, AdError adError) {}
	@Override public void onAdLoaded(Ad ad) {}
	@Override public void onAdClicked(Ad ad) {}
	@Override public void onLoggingImpression(Ad ad) {}
}
