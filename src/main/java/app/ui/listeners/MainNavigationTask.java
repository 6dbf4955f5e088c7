/*
 * Runs after the main screen's loading dialog closes and chooses, from the display ad type,
 * whether an ad comes before the permission check and next step.
 */
package app.ui.listeners;

import talverel.oneffectanda.nimationmaker.activity.MainActivity;

public class MainNavigationTask implements Runnable {
    public final MainActivity host;
    public MainNavigationTask(MainActivity host) { this.host = host; }
    @Override
    public void run() {
        host.loadingHelper.dialog.dismiss();
        // Types 0 and 2 both delegate to showAdThenProceed.
        if (host.prefsHelper.getDisplayAdType().equalsIgnoreCase("0")) {
            MainActivity.showAdThenProceed(host);
            return;
        }
        if (host.prefsHelper.getDisplayAdType().equalsIgnoreCase("1")) {
            if (host.prefsHelper.getInterstitialAdsId().equalsIgnoreCase("")) {
                // Without an interstitial id, or later without a loaded ad, the flow continues
                // only when actionPending is set.
                if (host.actionPending) host.checkPermissionsAndProceed();
            } else {
                if (host.adMobInterstitial.isLoaded()) {
                    host.adMobInterstitial.show();
                } else if (host.actionPending) {
                    host.checkPermissionsAndProceed();
                }
            }
        } else if (host.prefsHelper.getDisplayAdType().equalsIgnoreCase("2")) {
            MainActivity.showAdThenProceed(host);
        } else {
            // Unknown types skip the ad and go straight to the permission check, regardless of
            // actionPending.
            host.checkPermissionsAndProceed();
        }
    }
}
