/*
 * Relays AdMob interstitial events for the animation screen: closing the ad hands control back
 * through the activity's static proceedAfterAd, while a failed load only runs the base handler.
 */
package app.ui.listeners;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import talverel.oneffectanda.nimationmaker.activity.AnimationActivity;

public class AnimationAdListener extends AdListener {
    public final AnimationActivity host;

    public AnimationAdListener(AnimationActivity host) { this.host = host; }

    @Override public void onAdClosed() { super.onAdClosed(); AnimationActivity.proceedAfterAd(host); }
    @Override public void onAdFailedToLoad(LoadAdError loadAdError) { super.onAdFailedToLoad(loadAdError); }
}
