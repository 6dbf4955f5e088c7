// Stand-in for Google Mobile Ads' AppOpenAd: no ad network behind it; every load fails with no fill.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

/**
 * Unlike Google Mobile Ads, load requests nothing: it posts no fill to both
 * onAppOpenAdFailedToLoad and onAdFailedToLoad, and show does nothing.
 */
public class AppOpenAd {
    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;

    private AppOpenAd() {}

    public static void load(Context context, String adUnitId, AdRequest request, int orientation,
                            final AppOpenAdLoadCallback callback) {
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            LoadAdError error = LoadAdError.noFill();
            callback.onAppOpenAdFailedToLoad(error);
            callback.onAdFailedToLoad(error);
        });
    }

    public void show(Activity activity, FullScreenContentCallback callback) {}

    public abstract static class AppOpenAdLoadCallback {
        public void onAppOpenAdLoaded(AppOpenAd ad) {}
        public void onAppOpenAdFailedToLoad(LoadAdError error) {}
        public void onAdLoaded(AppOpenAd ad) {}
        public void onAdFailedToLoad(LoadAdError error) {}
    }
}
