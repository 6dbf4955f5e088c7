/*
 * Reads ad settings from the app's private SharedPreferences file, named after the package. Each
 * getter looks up one key string and returns an empty string when the key is absent, and callers
 * test for that empty string to decide whether an ad type or link is set up.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

public class AdPrefs
{
    /**
     * Opened once in the constructor; every getter reads from it, and no method of this class
     * writes to it.
     */
    public SharedPreferences prefs;



    //parameter keys
    public String privacyPolicyLinkKey = "privacy_policy_link";
    public String interstitialAdsIdKey = "Interstialads_id";
    public String bannerAdsCodeKey = "Bannerads_code";
    public String decryptedKey = "decrypted";
    public String nativeAdKey = "nativead";
    public String videoCodeKey = "video_code";
    public String isVisibleKey = "is_visible";
    public String adsIdKey = "ads_id";



    public String displayAdTypeKey = "display_ad_type";
    public String fbInterstitialKey = "fb_inr";
    public String fbBannerKey = "fb_bnr";
    public String fbNativeKey = "fb_ntv";
    public String fbVideoKey = "fb_vdo";
    public String fbNativeBannerKey = "fb_ntvbnr";


    public String myResultKey = "myresult";
    public String isFullKey = "is_full";
    public String isNativeKey = "is_native";
    public String qLinkKey = "q_link";
    public String qSmallImgKey = "q_small_img";
    public String afs1Key = "afs_1";


    /**
     * Uses the package name as the file name, so every AdPrefs built from the same app reads the
     * same stored values.
     */
    public AdPrefs (Context context)
    {
        prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }


    /**
     * Callers compare this to "0", "1" or "2", ignoring case; an unset key gives "", which matches
     * none of them.
     */
    public String getDisplayAdType()
    {
        return prefs.getString(displayAdTypeKey, "");
    }

    public String getFbInterstitial()
    {
        return prefs.getString(fbInterstitialKey, "");
    }

    public String getFbNative()
    {
        return prefs.getString(fbNativeKey, "");
    }

    public String getInterstitialAdsId()
    {
        return prefs.getString(interstitialAdsIdKey, "");
    }

    public String getIsFull()
    {
        return prefs.getString(isFullKey, "");
    }

    public String getQLink()
    {
        return prefs.getString(qLinkKey, "");
    }

}
