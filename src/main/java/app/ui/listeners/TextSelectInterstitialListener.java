/*
 * Facebook interstitial listener for the text selection screen: only dismissal acts, calling
 * Text_select_activity.proceedAfterAd, while every other event, errors included, is ignored, so a
 * failed ad triggers no navigation from here.
 */
package app.ui.listeners;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

import talverel.oneffectanda.nimationmaker.activity.Text_select_activity;

public class TextSelectInterstitialListener implements InterstitialAdListener {
	public final Text_select_activity host;
	public TextSelectInterstitialListener(Text_select_activity host) { this.host = host; }
	@Override public void onInterstitialDisplayed(Ad ad) {}
	@Override public void onInterstitialDismissed(Ad ad) { Text_select_activity.proceedAfterAd(host); }
	@Override public void onError(Ad ad, AdError adError) {}
	@Override public void onAdLoaded(Ad ad) {}
	@Override public void onAdClicked(Ad ad) {}
	@Override public void onLoggingImpression(Ad ad) {}
}
