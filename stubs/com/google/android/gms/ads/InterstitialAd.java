// Stand-in for Google Mobile Ads' InterstitialAd: no ad network behind it; every load fails with no fill.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Unlike Google Mobile Ads, loadAd posts a no-fill error, isLoaded is always false and show does
 * nothing.
 */
public class InterstitialAd {
    private AdListener adListener;
    private boolean loading;

    public InterstitialAd(Context context) {}

    public void setAdUnitId(String adUnitId) {}
    public void setAdListener(AdListener adListener) { this.adListener = adListener; }
    public boolean isLoading() { return loading; }
    public boolean isLoaded() { return false; }
    public void show() {}

    public void loadAd(AdRequest request) {
        loading = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            loading = false;
            AdListener l = adListener;
            if (l == null) return;
            LoadAdError error = LoadAdError.noFill();
            l.onAdFailedToLoad(error.code);
            l.onAdFailedToLoad(error);
        });
    }
}
