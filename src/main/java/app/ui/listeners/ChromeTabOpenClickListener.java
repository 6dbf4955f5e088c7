/*
 * Opens the link read from the host's settings in a Chrome custom tab with a primary-color toolbar
 * whenever the bound view is clicked.
 */
package app.ui.listeners;

import android.net.Uri;
import android.view.View;

import androidx.browser.customtabs.CustomTabsIntent;
import talverel.oneffectanda.nimationmaker.R;
import talverel.oneffectanda.nimationmaker.activity.AnimationActivity;

public class ChromeTabOpenClickListener implements View.OnClickListener {
    public final AnimationActivity host;

    public ChromeTabOpenClickListener(AnimationActivity host) { this.host = host; }

    @Override public void onClick(View view) {
        // Passing null ties the tab to no custom tabs session.
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder(null);
        builder.setToolbarColor(host.getResources().getColor(R.color.colorPrimary));
        CustomTabsIntent customTabsIntent = builder.build();
        // Setting the package sends the intent only to Chrome, with no fallback to another
        // browser.
        customTabsIntent.intent.setPackage("com.android.chrome");
        customTabsIntent.launchUrl(host, Uri.parse(host.settings.getQLink()));
    }
}
