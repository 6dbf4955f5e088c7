// Stand-in for Google Mobile Ads' UnifiedNativeAd: never produced, since no ad ever loads.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoController;

public class UnifiedNativeAd {
    private final VideoController videoController = new VideoController();

    public VideoController getVideoController() { return videoController; }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
