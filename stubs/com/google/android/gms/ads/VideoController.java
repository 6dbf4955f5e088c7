// Stand-in for Google Mobile Ads' VideoController: keeps the callbacks; no video ever plays.
package com.google.android.gms.ads;

public class VideoController {
    public VideoLifecycleCallbacks callbacks;

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) { this.callbacks = callbacks; }

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {}
    }
}
