/*
 * Adds a banner ad to a caller's LinearLayout, choosing between the Facebook Audience Network and
 * Google Mobile Ads SDKs from values kept in AdPrefs. loadBanner reads the display ad type and
 * dispatches to one loader. Each loader reads its stored unit ID and does nothing when it is
 * empty, so an unset ID yields no banner.
 */
package app.ads;

import android.content.Context;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdManager {
    public Context context;
    /**
     * Built from the same context; its prefs hold the unit IDs read by both loaders.
     */
    public AdPrefs settings;


    public AdManager(Context context) {
        this.context = context;
        settings = new AdPrefs(context);
    }


    public void loadAdMobBanner(LinearLayout lay) {
        // Empty string is the default when the key is missing, so a missing key and a blank ID
        // both skip the banner.
        if (!settings.prefs.getString(settings.bannerAdsCodeKey , "").equalsIgnoreCase("")) {
            AdView adView = new AdView(context);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(settings.prefs.getString(settings.bannerAdsCodeKey,""));
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);

            // The view is added right after loadAd is called; the ad appears once the request
            // completes.
            lay.addView(adView);
        }

    }

    public void loadFacebookBanner(LinearLayout lay) {

        if (!settings.prefs.getString(settings.fbBannerKey , "").equalsIgnoreCase("")) {
            // The placement ID comes from fbBannerKey, and the banner is 50dp high.
            com.facebook.ads.AdView adView = new com.facebook.ads.AdView(context, settings.prefs.getString(settings.fbBannerKey,""), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            lay.addView(adView);
            AdListener adListener = new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            };

// Request an ad
            adView.loadAd(adView.buildLoadAdConfig().withAdListener(adListener).build());
        }
    }

    public void loadBanner(LinearLayout lay) {
        // "0" picks the Facebook banner and "1" the Google one; any other value adds no banner.
        if (settings.getDisplayAdType().equalsIgnoreCase("0")) {
            loadFacebookBanner(lay);
        }else if(settings.getDisplayAdType().equalsIgnoreCase("1")){
            loadAdMobBanner(lay);
        }
    }



}
