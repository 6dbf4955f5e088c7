/*
 * Home screen that loads a banner into the bottom bar and preloads an interstitial, choosing both
 * from the stored display ad type. The creation and link buttons do not navigate directly: a click
 * records pendingAction and pendingNavigation, shows the loading dialog and posts
 * StartNavigationTask after 2000 ms. showAdThenNavigate shows a loaded Google interstitial or
 * calls navigate, and closing that ad calls navigate through handleAdClosed. navigate reads
 * pendingAction to pick the target, while share and rate act at once.
 */
package talverel.oneffectanda.nimationmaker.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;

import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;

import app.ads.AdManager;
import app.ads.AdPrefs;
import app.ads.LoadingDialog;

import app.ui.listeners.StartNavigationTask;
import app.ui.listeners.StartInterstitialListener;

import talverel.oneffectanda.nimationmaker.R;

public class StartActivity extends AppCompatActivity {


    public com.facebook.ads.InterstitialAd fbInterstitialAd;
    public InterstitialAd interstitialAd;
    public AdRequest adRequest;
    public ImageView shareButton, rateButton, creationButton, qqButton;
    public LinearLayout bottomBar;
    public LoadingDialog progressDialog;
    public Context context;
    public AdPrefs preferences;
    /**
     * Set by the creation and link clicks; without it showAdThenNavigate does not navigate when no
     * ad is shown.
     */
    public boolean pendingNavigation=false;
    /**
     * Holds "qq" or "crea" and is read by navigate when it finally runs.
     */
    public String pendingAction="";
    public InterstitialAdListener fbListener;
    public AdManager bannerHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        context = this;
        shareButton = findViewById(R.id.img_share);
        rateButton = findViewById(R.id.img_rate);
        bottomBar = findViewById(R.id.startbottom);
        creationButton = findViewById(R.id.img_creation);
        qqButton = findViewById(R.id.img_qqq);
        progressDialog = new LoadingDialog(context);
        preferences = new AdPrefs(context);
        bannerHelper = new AdManager(context);

        // Types "0" and "1" call loadBanner, "2" calls loadFacebookBanner, and any other value
        // leaves the bottom bar without a banner.
        if(preferences.getDisplayAdType().equalsIgnoreCase("0")||preferences.getDisplayAdType().equalsIgnoreCase("1")) {
            bannerHelper.loadBanner(bottomBar);
        }else if(preferences.getDisplayAdType().equalsIgnoreCase("2")) {
            bannerHelper.loadFacebookBanner(bottomBar);
        }

        // Type "0" preloads the com.facebook.ads interstitial with StartInterstitialListener,
        // while types "1" and "2" use the Google interstitial.
        if(preferences.getDisplayAdType().equalsIgnoreCase("0")) {

            if (!preferences.getFbInterstitial().equalsIgnoreCase("")) {

                fbInterstitialAd = new com.facebook.ads.InterstitialAd(this, preferences.getFbInterstitial());
                fbListener=new StartInterstitialListener(this);

                if (!preferences.getFbInterstitial().equalsIgnoreCase("") && !fbInterstitialAd.isAdLoaded()) {
                    fbInterstitialAd.loadAd(
                            fbInterstitialAd.buildLoadAdConfig()
                                    .withAdListener(fbListener).build());
                }

            }
        }
        else{
            if(preferences.getDisplayAdType().equalsIgnoreCase("1")||preferences.getDisplayAdType().equalsIgnoreCase("2")){
                loadInterstitial();
            }
        }


        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sharingIntent = new Intent();
                sharingIntent.setAction(Intent.ACTION_SEND);
                // The shared text ends with a store link built from this app's package name.
                sharingIntent.putExtra(Intent.EXTRA_TEXT, "Text Animation MakerText Animation Maker lets you create stunning stories with animated text.\nCheck below link\nhttp://play.google.com/store/apps/details?id=" + getPackageName());
                sharingIntent.setType("text/plain");
                startActivity(Intent.createChooser(sharingIntent, "share"));
            }
        });

        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });

        // The link button is wired only when an afs_1 link is stored; otherwise it is hidden.
        if (!preferences.prefs.getString(preferences.afs1Key, "").equalsIgnoreCase("")) {
            qqButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // pendingAction picks the target in navigate(). The dialog covers the 2000 ms
                    // wait before StartNavigationTask runs.
                    pendingAction="qq";
                    pendingNavigation=true;

                    progressDialog.show();
                            new Handler().postDelayed(new StartNavigationTask(StartActivity.this),2000);
                                                   }
            });
        }else{
            qqButton.setVisibility(View.GONE);
        }

        creationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingAction="crea";
                pendingNavigation=true;

                progressDialog.show();
                        new Handler().postDelayed(new StartNavigationTask(StartActivity.this),2000);
                    }
        });


    }
    /**
     * Returns without creating interstitialAd when no unit id is stored; showAdThenNavigate checks
     * the same id before touching the ad.
     */
    public final void loadInterstitial(){
        if (!preferences.getInterstitialAdsId().equalsIgnoreCase("")) {

            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(preferences.getInterstitialAdsId());
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                   // Closing a shown ad is what completes the pending navigation.
                   handleAdClosed(StartActivity.this);
                }
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);

                }
            });

            if (!preferences.getInterstitialAdsId().equalsIgnoreCase("") && !interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
                adRequest = new AdRequest.Builder().build();
                interstitialAd.loadAd(adRequest);
            }

        }
    }

    /**
     * Static bridge so the listener and helper classes can trigger navigate.
     */
    public static void handleAdClosed(StartActivity activity) {
        activity.navigate();

    }

    // Opens the configured link in a Chrome custom tab, or the creations screen
    public final void navigate(){
        if(pendingAction.equalsIgnoreCase("qq")){
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder(null);
            builder.setToolbarColor(getResources().getColor(R.color.colorPrimary));
           CustomTabsIntent customTabsIntent = builder.build();
            customTabsIntent.intent.setPackage("com.android.chrome");
            // The link is read from the preferences at the moment of navigation, not when the
            // button was wired.
            customTabsIntent.launchUrl(context, Uri.parse(preferences.prefs.getString(preferences.afs1Key, "")));

        }else if(pendingAction.equalsIgnoreCase("crea")){
            // Any other pendingAction, including the initial empty string, does nothing.
            startActivity(new Intent(context, Creation_activity.class));
        }

    }
    /**
     * Three cases apply. With a unit id stored and the ad loaded, the ad is shown and navigation
     * waits for onAdClosed. With the id stored but no ad loaded, navigate runs if a click is
     * pending. With no id stored, navigate also runs if a click is pending.
     */
    public static void showAdThenNavigate(StartActivity activity){
        if(!activity.preferences.getInterstitialAdsId().equalsIgnoreCase("")){
            if(activity.interstitialAd.isLoaded()){
                activity.interstitialAd.show();
            }
            else{
                if(activity.pendingNavigation){
                    activity.navigate();
                }
            }

        }else{

            if(activity.pendingNavigation){
                activity.navigate();
            }
        }


    }
}
