/*
 * Decides how the creation screen exits once its waiting dialog closes, branching on the display
 * ad type string from the ad preferences.
 */
package app.ui.listeners;

import talverel.oneffectanda.nimationmaker.activity.Creation_activity;

public class CreationNavigationTask implements Runnable {
    public final Creation_activity host;
    public CreationNavigationTask(Creation_activity host) { this.host = host; }
    @Override
    public void run() {
        // The dialog is dismissed first so it is gone whichever branch follows.
        host.backAdHelper.dialog.dismiss();
        if (host.adPrefs.getDisplayAdType().equalsIgnoreCase("0")) {
            // Types 0 and 2 take the same path through showAdThenFinish.
            Creation_activity.showAdThenFinish(host);
            return;
        }
        if (host.adPrefs.getDisplayAdType().equalsIgnoreCase("1")) {
            // An empty interstitial id means there is no AdMob ad, so the screen finishes only if
            // closeRequested is set.
            if (host.adPrefs.getInterstitialAdsId().equalsIgnoreCase("")) {
                if (host.closeRequested) host.finish();
            } else {
                if (host.adMobInterstitial.isLoaded()) {
                    host.adMobInterstitial.show();
                } else if (host.closeRequested) {
                    host.finish();
                }
            }
        } else if (host.adPrefs.getDisplayAdType().equalsIgnoreCase("2")) {
            Creation_activity.showAdThenFinish(host);
        } else {
            // Any type other than 0, 1 or 2 finishes at once without an ad.
            host.finish();
        }
    }
}
