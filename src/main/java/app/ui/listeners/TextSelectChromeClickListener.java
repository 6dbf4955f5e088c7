/*
 * Opens the link read from the host's preferences in a Chrome custom tab with a primary-color
 * toolbar whenever the bound view is clicked.
 */
package app.ui.listeners;

import android.net.Uri;
import android.view.View;

import androidx.browser.customtabs.CustomTabsIntent;
import talverel.oneffectanda.nimationmaker.R;
import talverel.oneffectanda.nimationmaker.activity.Text_select_activity;

public class TextSelectChromeClickListener implements View.OnClickListener {
	public final Text_select_activity host;
	public TextSelectChromeClickListener(Text_select_activity host) { this.host = host; }
	@Override public void onClick(View view) {
		CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder(null);
		builder.setToolbarColor(host.getResources().getColor(R.color.colorPrimary));
		CustomTabsIntent customTabsIntent = builder.build();
		// Setting the package sends the intent only to Chrome, with no fallback to another
		// browser.
		customTabsIntent.intent.setPackage("com.android.chrome");
		customTabsIntent.launchUrl(host, Uri.parse(host.prefs.getQLink()));
	}
}
