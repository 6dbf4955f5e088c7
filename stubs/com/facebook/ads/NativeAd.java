// Stand-in for the Facebook Audience Network SDK's NativeAd: no ad network behind it; every load fails with no fill.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

/**
 * Unlike the Audience Network SDK, no ad is ever fetched: loadAd posts onError with NO_FILL to the
 * main thread, and the text getters return empty strings.
 */
public class NativeAd implements Ad {
    public NativeAd(Context context, String placementId) {}

    public String getAdvertiserName() { return ""; }
    public String getAdBodyText() { return ""; }
    public String getAdSocialContext() { return ""; }
    public String getAdCallToAction() { return ""; }
    public String getSponsoredTranslation() { return ""; }
    public boolean hasCallToAction() { return false; }
    public void unregisterView() {}
    public void registerViewForInteraction(View view, MediaView mediaView, MediaView adIconView, List<View> clickableViews) {}
    public LoadConfig buildLoadAdConfig() { return new LoadConfig(); }

    public void loadAd(LoadConfig config) {
        final NativeAdListener l = config.listener;
        if (l == null) return;
        new Handler(Looper.getMainLooper()).post(() -> l.onError(this, AdError.NO_FILL));
    }

    public static class LoadConfig {
        public NativeAdListener listener;

        public LoadConfig withAdListener(NativeAdListener listener) { this.listener = listener; return this; }
        public LoadConfig build() { return this; }
    }
}
