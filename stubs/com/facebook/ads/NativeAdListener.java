// Stand-in for the Facebook Audience Network SDK's NativeAdListener interface.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
