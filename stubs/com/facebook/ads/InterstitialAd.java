// Stand-in for the Facebook Audience Network SDK's InterstitialAd: no ad network behind it; every load fails with no fill.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    public InterstitialAd(Context context, String placementId) {}

    public boolean isAdLoaded() { return false; }
    public boolean show() { return false; }
    public LoadConfig buildLoadAdConfig() { return new LoadConfig(); }

    public void loadAd(LoadConfig config) {
        final InterstitialAdListener l = config.listener;
        if (l == null) return;
        new Handler(Looper.getMainLooper()).post(() -> l.onError(this, AdError.NO_FILL));
    }

    public static class LoadConfig {
        public InterstitialAdListener listener;

        public LoadConfig withAdListener(InterstitialAdListener listener) { this.listener = listener; return this; }
        public LoadConfig build() { return this; }
    }
}
