// Stand-in for Google Mobile Ads' VideoOptions: holds the start-muted flag.
package com.google.android.gms.ads;

public class VideoOptions {
    private final boolean startMuted;

    VideoOptions(boolean startMuted) { this.startMuted = startMuted; }

    public static class Builder {
        public boolean startMuted = true;

        public Builder setStartMuted(boolean startMuted) { this.startMuted = startMuted; return this; }
        public VideoOptions build() { return new VideoOptions(startMuted); }
    }
}
