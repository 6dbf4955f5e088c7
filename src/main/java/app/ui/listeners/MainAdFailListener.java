/*
 * AdMob listener for the main screen whose integer-code load-failure callback is empty, so a
 * failed load changes nothing.
 */
package app.ui.listeners;

import com.google.android.gms.ads.AdListener;

import talverel.oneffectanda.nimationmaker.activity.MainActivity;

public class MainAdFailListener extends AdListener {
    public final MainActivity host;

    public MainAdFailListener(MainActivity host) { this.host = host; }

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }
}
