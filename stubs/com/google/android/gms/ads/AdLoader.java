// Stand-in for Google Mobile Ads' AdLoader: no ad network behind it; every load fails with no fill.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * loadAd requests no ad, unlike Google Mobile Ads: it posts a no-fill error to both
 * onAdFailedToLoad overloads.
 */
public class AdLoader {
    private final AdListener adListener;

    AdLoader(AdListener adListener) { this.adListener = adListener; }

    public void loadAd(AdRequest request) {
        if (adListener == null) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            LoadAdError error = LoadAdError.noFill();
            adListener.onAdFailedToLoad(error.code);
            adListener.onAdFailedToLoad(error);
        });
    }

    public static class Builder {
        public AdListener adListener;

        public Builder(Context context, String adUnitId) {}

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) { return this; }
        public Builder withNativeAdOptions(NativeAdOptions options) { return this; }
        public Builder withAdListener(AdListener adListener) { this.adListener = adListener; return this; }
        public AdLoader build() { return new AdLoader(adListener); }
    }
}
