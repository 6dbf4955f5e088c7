/*
 * After the start screen's progress dialog closes, picks the route to the next screen from the
 * display ad type: type 0 uses a set and loaded Facebook interstitial, types 1 and 2 go through
 * showAdThenNavigate, and any other type navigates at once.
 */
package app.ui.listeners;

import talverel.oneffectanda.nimationmaker.activity.StartActivity;

public class StartNavigationTask implements Runnable {
	public final StartActivity host;
	public StartNavigationTask(StartActivity host) { this.host = host; }
	@Override
	public void run() {
		host.progressDialog.dialog.dismiss();
		if (host.preferences.getDisplayAdType().equalsIgnoreCase("0")) {
			if (host.preferences.getFbInterstitial().equalsIgnoreCase("")) {
				// Without an ad, navigation happens only if pendingNavigation is set.
				if (host.pendingNavigation) host.navigate();
			} else {
				if (host.fbInterstitialAd.isAdLoaded()) {
					host.fbInterstitialAd.show();
				} else if (host.pendingNavigation) {
					host.navigate();
				}
			}
		} else if (host.preferences.getDisplayAdType().equalsIgnoreCase("1") || host.preferences.getDisplayAdType().equalsIgnoreCase("2")) {
			StartActivity.showAdThenNavigate(host);
		} else {
			host.navigate();
		}
	}
}
