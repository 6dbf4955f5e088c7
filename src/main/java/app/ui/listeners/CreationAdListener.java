/*
 * Relays AdMob interstitial events for the creation screen: closing the ad calls the activity's
 * static closeActivity, while a failed load only runs the base handler and leaves the screen open.
 */
package app.ui.listeners;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import talverel.oneffectanda.nimationmaker.activity.Creation_activity;

public class CreationAdListener extends AdListener {
    public final Creation_activity host;
    public CreationAdListener(Creation_activity host) { this.host = host; }
    @Override public void onAdClosed() { super.onAdClosed(); Creation_activity.closeActivity(host); }
    @Override public void onAdFailedToLoad(LoadAdError loadAdError) { super.onAdFailedToLoad(loadAdError); }
}
