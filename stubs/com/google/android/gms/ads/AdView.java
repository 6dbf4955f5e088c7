// Stand-in for Google Mobile Ads' banner AdView: an empty view; no ad network behind it, nothing ever loads.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdSize adSize;
    public String adUnitId;

    public AdView(Context context) { super(context); }

    public void setAdSize(AdSize adSize) { this.adSize = adSize; }
    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }
    public void loadAd(AdRequest request) {}
}
