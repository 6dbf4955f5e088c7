/*
 * Runs the app's home screen. On creation it reads ad settings from AdPrefs to load a Facebook or
 * AdMob interstitial and, optionally, a native ad, then fills a three-column grid of other apps
 * from a JSON list cached in preferences. The create and album buttons record the target screen in
 * pendingAction, set actionPending, show a loading dialog and post a MainNavigationTask two
 * seconds later. Navigation reaches checkPermissionsAndProceed either directly from
 * showAdThenProceed or after a Facebook interstitial is dismissed; it asks for storage permission
 * if needed and then calls openNextScreen. Pressing back swaps this screen for MoreAppActivity.
 */
package talverel.oneffectanda.nimationmaker.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import app.ads.AdPrefs;
import app.ads.LoadingDialog;
import app.ads.NetworkChecker;
import app.ads.RecyclerTapListener;
import app.adapter.MoreAppAdapter;
import app.ui.listeners.MainAdFailListener;
import app.ui.listeners.MainAdListener;
import app.core.common.listeners.MainNativeAdListener;
import app.ui.listeners.MainNavigationTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import talverel.oneffectanda.nimationmaker.R;
import talverel.oneffectanda.nimationmaker.model.RadioModel;

public class MainActivity extends AppCompatActivity {

    /**
     * Set to this activity in onCreate, so it is null before onCreate runs; the helpers and
     * intents built afterwards rely on it.
     */
    public Context context;
    public NetworkChecker networkHelper;
    /**
     * Entries of the more-apps grid, filled by LoadRadioListTask; a grid position indexes straight
     * into this list because the adapter is built over the same list.
     */
    public ArrayList<RadioModel> radioModels = new ArrayList<>();

    public Button createButton, albumButton;

    /**
     * At most one of the two interstitials is created in onCreate: AdMob when the display ad type
     * is "1", Facebook when it is "0" or "2" and its id is set.
     */
    public InterstitialAd adMobInterstitial;
    public com.facebook.ads.InterstitialAd facebookInterstitial;
    public NativeAd nativeAd;
    public NativeAdLayout nativeAdLayout;
    public RelativeLayout nativeAdContainer;
    public AdRequest adMobRequest;
    public RecyclerView moreAppRecycler;
    public LoadingDialog loadingHelper;
    public AdPrefs prefsHelper;

    public UnifiedNativeAd unifiedNativeAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        context = this;
        networkHelper = new NetworkChecker(context);
        prefsHelper = new AdPrefs(context);
        loadingHelper = new LoadingDialog(context);

        nativeAdContainer = findViewById(R.id.nativeshow);
        moreAppRecycler = findViewById(R.id.moreapprec);
        createButton = findViewById(R.id.btn_create);
        albumButton = findViewById(R.id.btn_album);

        // Types "0" and "2" lead to the same Facebook load; any other value loads no interstitial
        // at all.
        if (prefsHelper.getDisplayAdType().equalsIgnoreCase("0")) {
            loadFacebookInterstitial();
        } else if (prefsHelper.getDisplayAdType().equalsIgnoreCase("1")) {
            // An empty AdMob id skips creating the interstitial, so adMobInterstitial stays null.
            if (!prefsHelper.getInterstitialAdsId().equalsIgnoreCase("")) {
                adMobInterstitial = new InterstitialAd(MainActivity.this);
                adMobInterstitial.setAdUnitId(prefsHelper.getInterstitialAdsId());
                adMobInterstitial.setAdListener(new MainAdListener(this));
                // The object was just built, so the loading and loaded checks pass and one request
                // is sent here.
                if (!prefsHelper.getInterstitialAdsId().equalsIgnoreCase("") && !adMobInterstitial.isLoading() && !adMobInterstitial.isLoaded()) {
                    adMobRequest = new AdRequest.Builder().build();
                    adMobInterstitial.loadAd(adMobRequest);
                }
            }
        } else if (prefsHelper.getDisplayAdType().equalsIgnoreCase("2")) {
            loadFacebookInterstitial();
        }

        // Native ads load only when the stored native flag is "0"; the display ad type then picks
        // the network the same way as for interstitials.
        if (prefsHelper.prefs.getString(prefsHelper.isNativeKey, "").equalsIgnoreCase("0")) {
            if (prefsHelper.getDisplayAdType().equalsIgnoreCase("0")) {
                if (!prefsHelper.getFbNative().equalsIgnoreCase("")) {
                    nativeAdContainer.setVisibility(View.VISIBLE);
                    loadNativeAd();
                }
            } else if (prefsHelper.getDisplayAdType().equalsIgnoreCase("1")) {
                if (!prefsHelper.prefs.getString(prefsHelper.nativeAdKey, "").equalsIgnoreCase("")) {
                    // The Facebook container is hidden on the AdMob path and no code here makes it
                    // visible again; the loaded ad goes to MainNativeAdListener and load failures
                    // go to MainAdFailListener.
                    nativeAdContainer.setVisibility(View.GONE);
                    AdLoader.Builder builder = new AdLoader.Builder(context, prefsHelper.prefs.getString(prefsHelper.nativeAdKey, ""));
                    builder.forUnifiedNativeAd(new MainNativeAdListener(this));
                    // setStartMuted(false) lets native video ads start with sound.
                    VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(false).build();
                    NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
                    builder.withNativeAdOptions(adOptions);
                    AdLoader adLoader = builder.withAdListener(new MainAdFailListener(this)).build();
                    adLoader.loadAd(new AdRequest.Builder().build());
                }
            } else if (prefsHelper.getDisplayAdType().equalsIgnoreCase("2")) {
                if (!prefsHelper.getFbNative().equalsIgnoreCase("")) {
                    nativeAdContainer.setVisibility(View.VISIBLE);
                    loadNativeAd();
                }
            }
        }

        // The list is a new, empty field on each instance, so creation takes the loading branch;
        // without a network only a toast appears and the grid stays empty.
        if (networkHelper.isNetworkAvailable()) {
            if (radioModels.size() == 0) {
                loadingHelper.show();
                // The loading dialog shown here is dismissed in the task's onPostExecute.
                new LoadRadioListTask().execute(new Void[0]);
            } else {
                populateMoreApps();
            }
        } else {
            Toast.makeText(this, "Network is not available..!", Toast.LENGTH_LONG).show();
        }

        // A tap opens the app_link at the same position as a view intent; if no installed app can
        // handle it, the ActivityNotFoundException is only logged.
        moreAppRecycler.addOnItemTouchListener(new RecyclerTapListener(getApplicationContext(), new RecyclerTapListener.OnItemClickListener() {
            @Override
            public void onItemClick(View childView, int position) {
                try {
                    Intent linkIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(radioModels.get(position).app_link));
                    startActivity(linkIntent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }));

        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons follow the same pattern and differ only in the action string that
                // openNextScreen later matches; the loading dialog stays up for the two-second
                // delay before MainNavigationTask runs with this activity.
                pendingAction = "create";
                actionPending = true;
                loadingHelper.show();

                new Handler().postDelayed(new MainNavigationTask(MainActivity.this), 2000);
            }
        });

        albumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingAction = "album";
                actionPending = true;
                loadingHelper.show();

                new Handler().postDelayed(new MainNavigationTask(MainActivity.this), 2000);
            }
        });
    }

    /**
     * Creates and loads the Facebook interstitial when its id is set; with an empty id,
     * facebookInterstitial is left as it was. Of its callbacks only dismissal acts: it calls
     * proceedAfterAd, so the pending navigation continues once the user closes the ad. A load
     * error is ignored, so isAdLoaded stays false and showAdThenProceed then navigates without an
     * ad.
     */
    public final void loadFacebookInterstitial(){
        if (!prefsHelper.getFbInterstitial().equalsIgnoreCase("")){
            facebookInterstitial = new com.facebook.ads.InterstitialAd(this, prefsHelper.getFbInterstitial());
            facebookInterstitialListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    proceedAfterAd(MainActivity.this);
                }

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
            if (!prefsHelper.getFbInterstitial().equalsIgnoreCase("") && !facebookInterstitial.isAdLoaded()){
                facebookInterstitial.loadAd(facebookInterstitial.buildLoadAdConfig().withAdListener(facebookInterstitialListener).build());
            }
        }

    }

    /**
     * Assigned in loadFacebookInterstitial; stays null while the Facebook interstitial id is
     * empty.
     */
    public com.facebook.ads.InterstitialAdListener facebookInterstitialListener;

    /**
     * Set by the create or album button; openNextScreen matches it ignoring case, and the initial
     * empty string matches neither.
     */
    public String pendingAction = "";
    /**
     * True from a button tap until checkPermissionsAndProceed clears it; showAdThenProceed
     * navigates directly only while it is true.
     */
    public boolean actionPending = false;

    /**
     * Clears actionPending first, so a later pass through showAdThenProceed's direct branch does
     * nothing without a new tap. On API 23 and up it asks for both storage permissions under
     * request code 1001, but only when read and write are both ungranted. If either is granted, or
     * the device is older, it opens the next screen at once.
     */
    public final void checkPermissionsAndProceed() {
        actionPending = false;
        int readPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        int writePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                readPermission != PackageManager.PERMISSION_GRANTED &&
                writePermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(MainActivity.this, new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, 1001);
        } else {
            openNextScreen();
        }
    }

    /**
     * Back does not close the app from here: it starts MoreAppActivity and finishes this screen,
     * so the exit prompt there decides.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(MainActivity.this, MoreAppActivity.class));
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Decides from the current permission state rather than grantResults: still denied only
        // tells so, and asks no more until a button is tapped again; else the next screen opens.
        if (requestCode == 1001) {
            int readPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
            int writePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                    readPermission != PackageManager.PERMISSION_GRANTED &&
                    writePermission != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Permission denied to read your External storage", Toast.LENGTH_LONG).show();
            } else {
                openNextScreen();
            }
        }
    }

    /**
     * With a Facebook interstitial id set, a loaded ad is shown and navigation waits for its
     * dismissal. If the ad is not loaded, or no id is set, the next step runs at once, but only
     * while a button tap is still pending.
     */
    public static void showAdThenProceed(MainActivity mainActivity){
        if (!mainActivity.prefsHelper.getFbInterstitial().equalsIgnoreCase("")){
            if (mainActivity.facebookInterstitial.isAdLoaded()) {
                // Show the ad
                mainActivity.facebookInterstitial.show();
            } else {
                if (mainActivity.actionPending){
                    mainActivity.checkPermissionsAndProceed();
                }
            }
        } else {
            if (mainActivity.actionPending){
                mainActivity.checkPermissionsAndProceed();
            }
        }
    }

    /**
     * Unlike showAdThenProceed this does not check actionPending, so each dismissal of the
     * interstitial runs the permission check and the next-screen step.
     */
    public static void proceedAfterAd(MainActivity mainActivity){
        mainActivity.checkPermissionsAndProceed();
    }

    /**
     * Creates a fresh Facebook native ad from the stored id and requests it. The view is built
     * only in onAdLoaded; errors, clicks and impressions are ignored.
     */
    public final void loadNativeAd() {
        nativeAd = new NativeAd(this, prefsHelper.getFbNative());
        NativeAdListener nativeListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {}

            @Override
            public void onError(Ad ad, AdError adError) {}

            @Override
            public void onAdLoaded(Ad ad) {
                // Unregister last ad
                nativeAd.unregisterView();

                // Add the Ad view into the ad container.
                nativeAdLayout = findViewById(R.id.native_ad_container_sec);
                LayoutInflater inflater = LayoutInflater.from(MainActivity.this);
                // Inflate the Ad view.
                LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.native_ad, nativeAdLayout, false);
                // Inflated against the container to get its layout params, but attached by hand
                // here because inflate was given attachToRoot false.
                nativeAdLayout.addView(adView);

                // Add the AdOptionsView
                LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
                AdOptionsView adOptionsView = new AdOptionsView(MainActivity.this, nativeAd, nativeAdLayout);
                // Clearing the container first ensures it holds only this AdOptionsView, even if
                // the layout already had a child there.
                adChoicesContainer.removeAllViews();
                adChoicesContainer.addView(adOptionsView, 0);

                // Create native UI using the ad metadata.
                MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
                TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
                Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

                // Set the Text.
                nativeAdTitle.setText(nativeAd.getAdvertiserName());
                nativeAdBody.setText(nativeAd.getAdBodyText());
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                // INVISIBLE rather than GONE keeps the button's space in the layout when the ad
                // has no call to action.
                nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

                // Create a list of clickable views
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);

                // Register the Title and CTA button to listen for clicks.
                nativeAd.registerViewForInteraction(
                        adView,
                        nativeAdMedia,
                        nativeAdIcon,
                        clickableViews);

            }

            @Override
            public void onAdClicked(Ad ad) {}

            @Override
            public void onLoggingImpression(Ad ad) {}
        };

        // Request an ad
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(nativeListener).build());
    }

    /**
     * Builds a new adapter over radioModels on each call, replacing any earlier one; an empty list
     * gives an empty grid.
     */
    public final void populateMoreApps() {
        // Three vertical spans, so the grid has three columns.
        moreAppRecycler.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        MoreAppAdapter adapter = new MoreAppAdapter(context, radioModels);
        moreAppRecycler.setAdapter(adapter);
    }

    /**
     * Opens Text_select_activity for "create" and StartActivity for "album"; any other value, such
     * as the initial empty string, opens nothing and leaves this screen in place.
     */
    public final void openNextScreen() {
        if (pendingAction.equalsIgnoreCase("create")) {
            Intent createIntent = new Intent(context, Text_select_activity.class);
            startActivity(createIntent);
        } else if (pendingAction.equalsIgnoreCase("album")) {
            Intent albumIntent = new Intent(context, StartActivity.class);
            startActivity(albumIntent);
        }
    }

    /**
     * Parses the cached more-apps JSON off the main thread into radioModels; onPostExecute then
     * closes the loading dialog and shows the grid.
     */
    public class LoadRadioListTask extends AsyncTask {

        public String json = "";

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Object doInBackground(Object[] params) {
            // The stored value is a JSON array of objects, each read through the keys app_name,
            // app_link, package_name and app_logo; an empty value skips parsing and leaves the
            // list empty.
            json = prefsHelper.prefs.getString(prefsHelper.myResultKey, "");
            try {
                if (json != null && !json.equalsIgnoreCase("")) {
                    JSONArray apps = new JSONArray(json);
                    for (int i = 0; i < apps.length(); i++) {
                        JSONObject jsonObject = apps.getJSONObject(i);
                        RadioModel radioModel = new RadioModel();
                        radioModel.app_name = jsonObject.getString("app_name");
                        radioModel.app_link = jsonObject.getString("app_link");
                        radioModel.package_name = jsonObject.getString("package_name");
                        radioModel.logo = jsonObject.getString("app_logo");
                        radioModels.add(radioModel);
                    }
                }
            } catch (Exception e) {
                // Any parse error ends the loop but keeps the entries already added. For example,
                // in an array of three whose second object lacks app_logo, only the first entry
                // reaches the list, since add comes after all four reads.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Object object) {
            super.onPostExecute(object);
            // Runs after parsing even when nothing was added, so the dialog closes and an empty
            // grid is set.
            loadingHelper.dialog.dismiss();
            populateMoreApps();
        }

    }
}
