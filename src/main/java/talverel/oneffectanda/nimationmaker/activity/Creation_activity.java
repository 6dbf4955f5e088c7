/*
 * Lists the GIFs saved in the TextAnimation Maker folder on external storage in a two-column grid,
 * and runs ads around that list. onCreate picks banner and interstitial loading from the stored
 * display ad type and sets up the back and link buttons. onResume rebuilds the list every time the
 * screen returns. A back press sets closeRequested, shows backAdHelper and, 2000 ms later, runs a
 * CreationNavigationTask with this activity. showAdThenFinish shows a loaded Facebook interstitial
 * or finishes the activity, and dismissing that interstitial finishes it through closeActivity.
 */
package talverel.oneffectanda.nimationmaker.activity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;

import com.bumptech.glide.Glide;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import app.adapter.CreationAdapter;
import app.ads.AdManager;
import app.ads.AdPrefs;
import app.ads.LoadingDialog;
import app.ui.listeners.CreationAdListener;
import app.ui.listeners.CreationNavigationTask;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifInfoHandle;

import talverel.oneffectanda.nimationmaker.R;
import talverel.oneffectanda.nimationmaker.model.Model_class;

public class Creation_activity extends AppCompatActivity {

    public RecyclerView recyclerView;
    public TextView titleText, noDataText;
    public RelativeLayout headerLayout;
    public ImageView backButton, linkButton;
    public CreationAdapter adapter;
    public Context context;

    public File file;
    /**
     * Rebuilt in each onResume: cleared, then given one entry per file in the folder.
     */
    public ArrayList<Model_class> creations = new ArrayList();

    public AdManager bottomAds;
    public LinearLayout bottomLayout;

    public AdPrefs adPrefs;

    public InterstitialAd adMobInterstitial;
    public AdRequest adRequest;

    //Facebook ads
    public com.facebook.ads.InterstitialAd fbInterstitial;
    public InterstitialAdListener fbAdListener;

    public LoadingDialog backAdHelper;
    /**
     * Set only by onBackPressed; showAdThenFinish finishes the activity only when this is true.
     */
    public boolean closeRequested = false;



    /**
     * Takes the activity as an argument, so it can run from code that holds only that reference.
     * The else branch needs fbInterstitial, which exists only after loadFacebookAd ran with a
     * non-empty id. When the ad is shown, the screen closes later through the dismiss callback
     * rather than here.
     */
    public static void showAdThenFinish(Creation_activity activity)
    {
        if (activity.adPrefs.getFbInterstitial().equalsIgnoreCase(""))
        {
            if (activity.closeRequested)
                activity.finish();
        }
        else
        {
            if (activity.fbInterstitial.isAdLoaded())
                activity.fbInterstitial.show();
            else if (activity.closeRequested)
                activity.finish();
        }
    }

    /**
     * Finishes without any check; the Facebook dismiss callback uses it, so closing the ad closes
     * the screen.
     */
    public static void closeActivity(Creation_activity activity)
    {
        activity.finish();
    }

    @Override
    public void onBackPressed()
    {
        closeRequested = true;

        // The dialog stays up while the task posted below waits 2000 ms.
        backAdHelper.show();

        // The Handler is tied to the main thread's looper, so the task runs on the UI thread about
        // 2000 ms later.
        new Handler().postDelayed(new CreationNavigationTask(this), 2000);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.creation_activity);
        context = this;

        bottomLayout = findViewById(R.id.creabottom);
        bottomAds = new AdManager(this);

        backAdHelper = new LoadingDialog(this);

        adPrefs = new AdPrefs(this);
        // "0" or "1" loads the generic banner and "2" loads the Facebook banner; any other value
        // shows no banner.
        if (adPrefs.getDisplayAdType().equalsIgnoreCase("0")||
                adPrefs.getDisplayAdType().equalsIgnoreCase("1"))
        {
            bottomAds.loadBanner(bottomLayout);

        } else if (adPrefs.getDisplayAdType().equalsIgnoreCase("2"))
        {
            bottomAds.loadFacebookBanner(bottomLayout);
        }

        // "0" and "2" both prepare a Facebook interstitial; "1" prepares an AdMob one instead, and
        // only when an interstitial unit id is stored.
        if (adPrefs.getDisplayAdType().equalsIgnoreCase("0"))
        {
            loadFacebookAd();
        } else if (adPrefs.getDisplayAdType().equalsIgnoreCase("1"))
        {
            if (!adPrefs.getInterstitialAdsId().equalsIgnoreCase(""))
            {
                adMobInterstitial = new InterstitialAd(this);
                adMobInterstitial.setAdUnitId(adPrefs.getInterstitialAdsId());
                // CreationAdListener receives this activity, so AdMob ad events can act on it.
                adMobInterstitial.setAdListener(new CreationAdListener(this));
                if (!adPrefs.getInterstitialAdsId().equalsIgnoreCase("") && !adMobInterstitial.isLoading() && !adMobInterstitial.isLoaded())
                {
                    adRequest = new AdRequest.Builder().build();
                    adMobInterstitial.loadAd(adRequest);
                }
            }
        } else if (adPrefs.getDisplayAdType().equalsIgnoreCase("2"))
        {
            loadFacebookAd();
        }

        recyclerView = findViewById(R.id.recycler_creation);
        headerLayout = findViewById(R.id.header_linear);
        backButton = findViewById(R.id.back);
        titleText = findViewById(R.id.textVIew);
        noDataText = findViewById(R.id.txtnodata);
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        recyclerView.setHasFixedSize(true);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        linkButton = findViewById(R.id.qqq);

        // image request for the link button
        Glide.with(context).asGif().load(R.drawable.q2).into(linkButton);
        // An empty stored link hides the button. Otherwise each tap reads the link again at click
        // time, so a value changed after onCreate is the one opened.
        if (!adPrefs.getQLink().equalsIgnoreCase(""))
        {
            linkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder(null);
                    builder.setToolbarColor(getResources().getColor(R.color.colorPrimary));
                    CustomTabsIntent customTabsIntent = builder.build();
                    // Pins the tab to the com.android.chrome package instead of letting the system
                    // choose a browser.
                    customTabsIntent.intent.setPackage("com.android.chrome");
                    customTabsIntent.launchUrl(context, Uri.parse(adPrefs.getQLink()));
                }
            });

        } else {
            linkButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The folder is resolved against the external storage root on every resume; for example,
        // /storage/emulated/0 gives /storage/emulated/0/TextAnimation Maker, because File joins
        // the leading slash of the child name onto the parent.
        String storageRoot = Environment.getExternalStorageDirectory().toString();
        File folder = new File(storageRoot, "/TextAnimation Maker");
        // Clearing first stops entries from an earlier resume from being listed twice.
        creations.clear();
        // listFiles gives null for a folder that can't be read, or a file in its place.
        File[] files = folder.listFiles();
        if (folder.exists() && files != null) {
            for (File f : files) {
                // The field keeps the last file seen; the uri and path below are read from it, and
                // at this point it is the same file as f.
                file = f;
                Model_class myCreation = new Model_class();
                // If the file can't be opened as a GIF, the error is logged. The entry is still
                // added with its uri and path but no drawable.
                try
                {
                    String myPath = f.getAbsolutePath();
                    GifInfoHandle gifInfoHandle = new GifInfoHandle(myPath);
                    myCreation.gifDrawable = new GifDrawable(gifInfoHandle, null, null, true);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                myCreation.uri = Uri.fromFile(file);
                myCreation.file_path = file.getAbsolutePath();
                creations.add(myCreation);
            }
        }
        // A new adapter is built on every resume that finds entries, and the no-data text is
        // hidden. With no entries, only the no-data text is made visible.
        if (creations.size() != 0) {
            adapter = new CreationAdapter(this, creations);
            recyclerView.setAdapter(adapter);
            noDataText.setVisibility(View.GONE);
        } else {
            noDataText.setVisibility(View.VISIBLE);
        }
        // notify the adapter's observers that the data changed
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds a Facebook interstitial for the stored id and starts loading it with fbAdListener
     * attached; with no id it does nothing, and fbInterstitial stays unset.
     */
    public final void loadFacebookAd()
    {
        //Facebook interstitial ad
        if (!adPrefs.getFbInterstitial().equalsIgnoreCase(""))
        {
            fbInterstitial = new com.facebook.ads.InterstitialAd(this, adPrefs.getFbInterstitial());
            fbAdListener = new InterstitialAdListener()
            {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Dismissing the ad closes the screen; the ad is only shown through
                    // showAdThenFinish.
                    closeActivity(Creation_activity.this);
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

            // The listener is attached through the load config, so the dismiss event reaches
            // onInterstitialDismissed above.
            if (!adPrefs.getFbInterstitial().equalsIgnoreCase("") && !fbInterstitial.isAdLoaded())
            {
                fbInterstitial.loadAd(fbInterstitial.buildLoadAdConfig()
                        .withAdListener(fbAdListener)
                        .build());
            }
        }
    }

}
