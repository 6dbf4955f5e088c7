// Stand-in for Google Mobile Ads' AdListener: callbacks with empty default bodies.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {}
    public void onAdFailedToLoad(int errorCode) {}
    public void onAdFailedToLoad(LoadAdError error) {}
}
