/*
 * After the text selection dialog closes, type 0 shows a ready Facebook interstitial or opens the
 * animation screen, types 1 and 2 go through showAdOrProceed, and any other type opens the
 * animation screen.
 */
package app.ui.listeners;

import talverel.oneffectanda.nimationmaker.activity.Text_select_activity;

public class TextSelectNavigationTask implements Runnable {
	public final Text_select_activity host;

	public TextSelectNavigationTask(Text_select_activity host) { this.host = host; }

	@Override
	public void run() {
		host.interstitialHelper.dialog.dismiss();
		if (host.prefs.getDisplayAdType().equalsIgnoreCase("0")) {
			// The empty-id test comes first, so isAdLoaded is checked only when an id is set.
			if (host.prefs.getFbInterstitial().equalsIgnoreCase("") || !host.facebookInterstitial.isAdLoaded()) {
				host.openAnimationActivity();
			} else {
				host.facebookInterstitial.show();
			}
		} else if (host.prefs.getDisplayAdType().equalsIgnoreCase("1") || host.prefs.getDisplayAdType().equalsIgnoreCase("2")) {
			Text_select_activity.showAdOrProceed(host);
		} else {
			host.openAnimationActivity();
		}
	}
}
