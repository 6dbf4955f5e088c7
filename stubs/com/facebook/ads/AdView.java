// Stand-in for the Facebook Audience Network SDK's banner AdView: an empty layout; every load fails with no fill.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;

public class AdView extends LinearLayout implements Ad {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public LoadConfig buildLoadAdConfig() { return new LoadConfig(); }

    public void loadAd(LoadConfig config) {
        final AdListener l = config.listener;
        if (l == null) return;
        new Handler(Looper.getMainLooper()).post(() -> l.onError(this, AdError.NO_FILL));
    }

    public static class LoadConfig {
        public AdListener listener;

        public LoadConfig withAdListener(AdListener listener) { this.listener = listener; return this; }
        public LoadConfig build() { return this; }
    }
}
