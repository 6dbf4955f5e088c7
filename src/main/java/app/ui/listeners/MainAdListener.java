/*
 * Relays AdMob interstitial events for the main screen: closing the ad hands control back through
 * MainActivity.proceedAfterAd, while a failed load only runs the base handler.
 */
package app.ui.listeners;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import talverel.oneffectanda.nimationmaker.activity.MainActivity;

public class MainAdListener extends AdListener {
    public final MainActivity host;

    public MainAdListener(MainActivity host) { this.host = host; }

    @Override public void onAdClosed() { super.onAdClosed(); MainActivity.proceedAfterAd(host); }
    @Override public void onAdFailedToLoad(LoadAdError loadAdError) { super.onAdFailedToLoad(loadAdError); }
}
