// Stand-in for Google Mobile Ads' NativeAdOptions: holds the video options.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoOptions;

public class NativeAdOptions {
    private final VideoOptions videoOptions;

    NativeAdOptions(VideoOptions videoOptions) { this.videoOptions = videoOptions; }

    public static class Builder {
        public VideoOptions videoOptions;

        public Builder setVideoOptions(VideoOptions videoOptions) { this.videoOptions = videoOptions; return this; }
        public NativeAdOptions build() { return new NativeAdOptions(videoOptions); }
    }
}
