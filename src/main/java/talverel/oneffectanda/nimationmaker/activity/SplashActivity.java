/*
 * On launch the activity checks for a network, shows a loading dialog and starts ConfigFetchTask.
 * That task posts the package name to the API base URL and, when the JSON reply has a "Success" of
 * "True", copies each config field into AdPrefs on the background thread. onPostExecute then
 * parses the same reply again on the main thread and branches on the stored is_full value. It
 * either starts interstitial loading and schedules SplashNavigationTask after splashDelay, loads
 * an app-open ad, or opens MainActivity right away. The static appOpenAdId is written during the
 * fetch and read in the branch that follows, and the listener classes get the activity itself and
 * work through its public fields.
 */
package talverel.oneffectanda.nimationmaker.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.appopen.AppOpenAd;

import app.ads.AdPrefs;
import app.ads.LoadingDialog;
import app.ads.NetworkChecker;
import app.ads.NetworkChecker2;

import app.ui.listeners.SplashAdListener;
import app.ui.listeners.SplashAppOpenAdCallback;
import app.ui.listeners.SplashNavigationTask;
import app.ui.listeners.SplashInterstitialListener;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

import talverel.oneffectanda.nimationmaker.R;

public class SplashActivity extends AppCompatActivity {

    public NetworkChecker networkUtil;
    public Context context;
    public LoadingDialog progressDialog;
    public NetworkChecker2 vpnChecker;
    public AdPrefs preferences;
    public String packageName;
    public String baseUrl;
    /**
     * Set during the fetch from the stored video_ad value. An empty string sends is_full "2"
     * straight to MainActivity instead of loading an app-open ad.
     */
    public static String appOpenAdId="";
    public InterstitialAd interstitialAd;
    public AdRequest adRequest;
    public InterstitialAdListener interstitialListener;
    /**
     * Milliseconds before SplashNavigationTask runs in the is_full "0" path, so 6000 gives the
     * interstitial six seconds to load.
     */
    public int splashDelay=6000;
    public com.facebook.ads.InterstitialAd fbInterstitialAd;

    public AppOpenAd.AppOpenAdLoadCallback appOpenAdCallback;
    public boolean mainStarted=false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        context=this;
        preferences = new AdPrefs(this);
        networkUtil = new NetworkChecker(context);
        vpnChecker = new NetworkChecker2(context);
        progressDialog = new LoadingDialog(this);
        packageName=getPackageName();
        baseUrl = NetworkChecker.apiUrl;
        // The base URL is committed synchronously before the fetch starts, so any screen that
        // reads decryptedKey sees it even if the fetch later fails.
        preferences.prefs.edit().putString(preferences.decryptedKey, baseUrl).commit();

        // Without a network the fetch never starts, so the user sees only the toast and nothing
        // here leaves the splash screen.
        if(networkUtil.isNetworkAvailable()){

            progressDialog.show();
            new ConfigFetchTask().execute();
        }else{
            Toast.makeText(this, "network is not available", Toast.LENGTH_LONG).show();
        }

    }

    // Fetches the ad configuration for this package and stores it in the preferences
    public class ConfigFetchTask extends AsyncTask<Void, Void, Void> {
        public SplashActivity splashActivity = SplashActivity.this;
        /**
         * Filled in doInBackground and read in onPostExecute, which AsyncTask runs after
         * doInBackground returns. A null value marks a failed or skipped request.
         */
        public String response="";

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... params) {
            ArrayList<String> paramNames = new ArrayList<>();
            ArrayList<String> paramValues = new ArrayList<>();

            paramNames.add("pname");
            paramValues.add(packageName);

            // The endpoint name is appended directly, so baseUrl must already end with its path
            // separator.
            String url = baseUrl+"app_detail.php";
            String result;
            try {
                // While a VPN is connected no request is sent and the result stays null, which
                // leads to the "Something Wrong" toast in onPostExecute.
                if (!vpnChecker.isVpnConnected()) {
                    FormBody.Builder formBuilder = new FormBody.Builder();
                    // The two lists are parallel, so index i pairs a name with its value; here the
                    // only pair is pname with the package name.
                    for (int i = 0; i < paramNames.size(); i++) {
                        formBuilder.add(paramNames.get(i), paramValues.get(i));
                    }
                    String requestUrl = url.replace(" ", "20%");
                    FormBody body = formBuilder.build();
                    Request.Builder requestBuilder = new Request.Builder();
                    requestBuilder.url(requestUrl);
                    requestBuilder.post(body);
                    Request request = requestBuilder.build();
                    // A new client is built for each call, with one-minute connect, read and write
                    // timeouts, and execute() blocks this background thread until the reply or a
                    // timeout.
                    Response httpResponse = new OkHttpClient.Builder()
                            .connectTimeout(1L, TimeUnit.MINUTES)
                            .readTimeout(1L, TimeUnit.MINUTES)
                            .writeTimeout(1L, TimeUnit.MINUTES)
                            .build()
                            .newCall(request).execute();
                    // Only a 2xx reply keeps its body; any other status gives null and closes the
                    // response.
                    if (httpResponse.isSuccessful()) {
                        result = httpResponse.body().string();
                    } else {
                        result = null;
                        httpResponse.close();
                    }
                } else {
                    result = null;
                }
            } catch (Exception e) {
                // Any failure while sending or reading, including a timeout, is reduced to a null
                // result.
                e.printStackTrace();
                result = null;
            }
            response = result;

            // An empty or null body skips parsing, so no preference is written.
            if (response != null && !response.equalsIgnoreCase("")) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getString throws when "Success" is absent, and the catch below swallows it
                    // before anything is stored.
                    String isSuccess = jsonObject.getString("Success");

                    if (isSuccess.equalsIgnoreCase("True")) {

                        // The "data" array is stored as JSON text, not as parsed objects.
                        String appList = jsonObject.getJSONArray("data").toString();
                        preferences.prefs.edit().putString(preferences.myResultKey, appList).commit();

                        // Each field is read with getString, so a missing key throws and stops the
                        // sequence there. Fields already committed stay saved, while the later
                        // fields and appOpenAdId keep their old values.
                        String interstitialAdsCode = jsonObject.getString("interstitial_ad");
                        preferences.prefs.edit().putString(preferences.interstitialAdsIdKey, interstitialAdsCode).commit();

                        String bannerAdsCode = jsonObject.getString("banner_ad");
                        preferences.prefs.edit().putString(preferences.bannerAdsCodeKey, bannerAdsCode).commit();

                        String videoAdsCode = jsonObject.getString("video_ad");
                        preferences.prefs.edit().putString(preferences.videoCodeKey, videoAdsCode).commit();

                        String isVisible = jsonObject.getString("is_visible");
                        preferences.prefs.edit().putString(preferences.isVisibleKey, isVisible).commit();

                        String appId = jsonObject.getString("app_id");
                        preferences.prefs.edit().putString(preferences.adsIdKey, appId).commit();

                        String nativeAdsId = jsonObject.getString("native_id");
                        preferences.prefs.edit().putString(preferences.nativeAdKey, nativeAdsId).commit();

                        String displayAdType = jsonObject.getString("display_ad_type");
                        preferences.prefs.edit().putString(preferences.displayAdTypeKey, displayAdType).commit();

                        String privacyLink = jsonObject.getString("privacy_link");
                        preferences.prefs.edit().putString(preferences.privacyPolicyLinkKey, privacyLink).commit();

                        String fbInterstitial = jsonObject.getString("fb_inr");
                        preferences.prefs.edit().putString(preferences.fbInterstitialKey, fbInterstitial).commit();

                        String fbBanner = jsonObject.getString("fb_bnr");
                        preferences.prefs.edit().putString(preferences.fbBannerKey, fbBanner).commit();

                        String fbNative = jsonObject.getString("fb_ntv");
                        preferences.prefs.edit().putString(preferences.fbNativeKey, fbNative).commit();

                        String fbVideo = jsonObject.getString("fb_vdo");
                        preferences.prefs.edit().putString(preferences.fbVideoKey, fbVideo).commit();

                        String fbNativeBanner = jsonObject.getString("native_banner_ad");
                        preferences.prefs.edit().putString(preferences.fbNativeBannerKey, fbNativeBanner).commit();

                        String isFull = jsonObject.getString("is_full");
                        preferences.prefs.edit().putString(preferences.isFullKey, isFull).commit();

                        String isNative = jsonObject.getString("is_native");
                        preferences.prefs.edit().putString(preferences.isNativeKey, isNative).commit();

                        String qLink = jsonObject.getString("q_link");
                        preferences.prefs.edit().putString(preferences.qLinkKey, qLink).commit();

                        String qSmallImg = jsonObject.getString("q_small_img");
                        preferences.prefs.edit().putString(preferences.qSmallImgKey, qSmallImg).commit();

                        String afs1 = jsonObject.getString("afs_1");
                        preferences.prefs.edit().putString(preferences.afs1Key, afs1).commit();
                        // The app-open unit id is the video_ad value committed a few lines above
                        // under videoCodeKey.
                        appOpenAdId=preferences.prefs.getString(preferences.videoCodeKey, "");
                            }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

          // Results travel through the response field and the preferences, not through this return
          // value.
          return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // The reply is parsed again here, so a branch below runs only when the same checks
            // that allowed the stores in doInBackground also pass.
            if (response != null) {
                // An empty body falls through with no toast and no navigation.
                if (!response.equalsIgnoreCase("")) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String isSuccess = jsonObject.getString("Success");

                        // A "Success" other than "True" likewise shows nothing and does not
                        // navigate.
                        if (isSuccess.equalsIgnoreCase("True")) {

                            // "0": interstitials with a fixed delay, "2": app-open ad if one is configured
                            if(preferences.getIsFull().equalsIgnoreCase("0")){
                                // Ad loading starts before the timer. SplashNavigationTask
                                // receives this task instance rather than the activity and runs
                                // 6000 ms later.
                                loadAds(SplashActivity.this);
                                new Handler().postDelayed(new SplashNavigationTask(this),splashDelay);


                            }else if(preferences.getIsFull().equalsIgnoreCase("2")){
                                if(!appOpenAdId.equalsIgnoreCase("")) {
                                    loadAppOpenAd();
                                }else{
                                    // The dialog is dismissed first because startMainActivity
                                    // finishes this activity.
                                    progressDialog.dialog.dismiss();
                                    startMainActivity();
                                }

                            }else{
                                progressDialog.dialog.dismiss();
                                startMainActivity();
                            }

                        }

                    }catch (Exception e){
                        // A body that is not JSON or lacks "Success" is a failed fetch too.
                        Toast.makeText(context, "Something Wrong", Toast.LENGTH_SHORT).show();
                    }
                }
            }else{
                Toast.makeText(context, "Something Wrong", Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Static entry point so helper classes holding the activity can end the splash.
     */
    public static void navigateToMain(SplashActivity activity) {

        activity.startMainActivity();
    }

    /**
     * Calling finish() removes the splash from the back stack, so Back from MainActivity does not
     * return here.
     */
    public final void startMainActivity() {
        mainStarted=false;
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Loads a portrait app-open ad for appOpenAdId and leaves the result to SplashAppOpenAdCallback.
     * An exception while starting the load is only printed and nothing navigates from here.
     */
    protected void loadAppOpenAd() {
        try {
            // The callback is kept in a field and given the activity; what happens after the load,
            // including navigation, is left to it.
            appOpenAdCallback = new SplashAppOpenAdCallback(this);
            AdRequest request = new AdRequest.Builder().build();
            AppOpenAd.load(
                    context,
                    appOpenAdId,
                    request,
                    AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                    appOpenAdCallback
            );
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Static, so code holding only the activity can start ad loading. Display type "0" builds a
     * com.facebook.ads interstitial, "1" or "2" build the Google interstitial, and any other value
     * loads nothing. The ads and listeners are stored in the activity's fields, where the
     * listeners can reach them.
     */
    public static void loadAds(SplashActivity activity){
        if(activity.preferences.getDisplayAdType().equalsIgnoreCase("0")) {
            if (!activity.preferences.getFbInterstitial().equalsIgnoreCase("")) {

                // Skipped entirely when no unit id is stored, which leaves fbInterstitialAd null.
                activity.fbInterstitialAd = new com.facebook.ads.InterstitialAd(activity, activity.preferences.getFbInterstitial());
                activity.interstitialListener=new SplashInterstitialListener(activity);

                if (!activity.preferences.getFbInterstitial().equalsIgnoreCase("") && !activity.fbInterstitialAd.isAdLoaded()) {
                    activity.fbInterstitialAd.loadAd(
                            activity.fbInterstitialAd.buildLoadAdConfig()
                                    .withAdListener(activity.interstitialListener).build());
                }

            }
        }
        if(activity.preferences.getDisplayAdType().equalsIgnoreCase("1")||activity.preferences.getDisplayAdType().equalsIgnoreCase("2")) {
            if (!activity.preferences.getInterstitialAdsId().equalsIgnoreCase("")) {

                activity.interstitialAd = new InterstitialAd(activity);
                activity.interstitialAd.setAdUnitId(activity.preferences.getInterstitialAdsId());
                // SplashAdListener gets the activity, so its callbacks act on this activity's
                // fields.
                activity.interstitialAd.setAdListener(new SplashAdListener(activity));

                if (!activity.preferences.getInterstitialAdsId().equalsIgnoreCase("") && !activity.interstitialAd.isLoading() && !activity.interstitialAd.isLoaded()) {
                    // The request is kept in activity.adRequest beside the ad it loaded.
                    activity.adRequest = new AdRequest.Builder().build();
                    activity.interstitialAd.loadAd(activity.adRequest);
                }
            }
        }
    }

}
