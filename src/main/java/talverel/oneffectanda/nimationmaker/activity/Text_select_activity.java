/*
 * Lets the user type a text or pick a random quote, then sends it on to AnimationActivity as the
 * "text" extra. onCreate wires the views, loads a banner and an interstitial chosen by the stored
 * display ad type, fills the field with a random quote and sets the button handlers. Next shows a
 * loading dialog and, after a delay, runs TextSelectNavigationTask. showAdOrProceed shows a loaded
 * AdMob interstitial or opens the next screen at once, and the ad's close callback reaches the
 * same openAnimationActivity through proceedAfterAd. Back either finishes or, when a stored link
 * exists, shows a dialog instead.
 */
package talverel.oneffectanda.nimationmaker.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.ads.AdManager;
import app.ads.AdPrefs;
import app.ads.LoadingDialog;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;

import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;

import app.ui.listeners.TextSelectDialogDismissClickListener;
import app.ui.listeners.TextSelectInterstitialListener;
import app.ui.listeners.TextSelectNavigationTask;
import app.ui.listeners.TextSelectChromeClickListener;

import java.util.Random;

import talverel.oneffectanda.nimationmaker.R;

public class Text_select_activity extends AppCompatActivity {

    public EditText editText;
    public ImageView dice;
    public ImageView deleteBtn;
    public ImageView nextBtn;
    public ImageView backBtn;
    public LinearLayout textLayout;

    public LinearLayout bottomLayout;
    public AdManager bannerAds;
    /**
     * Holds the LoadingDialog that Next shows during its delay; it is created in onCreate before
     * any handler can use it.
     */
    public LoadingDialog interstitialHelper;
    public InterstitialAd adMobInterstitial;
    public AdRequest adRequest;
    public AdPrefs prefs;
    public InterstitialAdListener facebookAdListener;
    public com.facebook.ads.InterstitialAd facebookInterstitial;

    /**
     * The quoteN fields are compile-time constants, so they are inlined here and the array holds
     * all nine strings even though they are declared further down.
     */
    public String[] quotes = {quote1, quote2, quote3, quote4, quote5, quote6, quote7, quote8, quote9};
    /**
     * Shared by the first pick and the dice handler; nextInt(quotes.length) yields an index from 0
     * to 8.
     */
    public Random random = new Random();
    private static final String quote1 = "Only I can change my life";
    private static final String quote2 = "Learn to enjoy every minute of your life";
    private static final String quote3 = "Life is 10% what happens to you and 90% how you react to it";
    private static final String quote4 = "There is only one happiness in this life, to love and be loved";
    private static final String quote5 = "The greatest gift of life is friendship, and I have received it";
    private static final String quote6 = "Without the ups and downs, life just wouldn't be the same";
    private static final String quote7 = "If you don't like the road you're walking, start paving another one.";
    private static final String quote8 = "The most beautiful things in the world cannot be seen or even touched.";

    private static final String quote9 = "Life is a series of baby steps.";
    public ImageView previewImage;

    @Override
    public void onBackPressed() {
        // With an empty stored QLink, back just finishes; with any other value, a dialog is shown
        // and the activity stays open.
        if (prefs.getQLink().equalsIgnoreCase("")) {
            finish();
        } else {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
            // Back presses and outside taps do not close this dialog, so it goes away only through
            // the listeners set on its views.
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.dialogque);

            ImageView linkImage = dialog.findViewById(R.id.img_qu);
            Button btnClose = dialog.findViewById(R.id.btn_close);

            linkImage.setImageResource(R.drawable.q3);
            linkImage.setOnClickListener(new TextSelectChromeClickListener(this));


            dialog.show();

            btnClose.setOnClickListener(new TextSelectDialogDismissClickListener(this, dialog));
        }
    }

    /**
     * Overwritten from the field on each delete or next click, and read only inside that same
     * handler.
     */
    public String selectedText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.text_select_activity);
        editText = findViewById(R.id.edit_text);
        dice = findViewById(R.id.dice_btn);
        deleteBtn = findViewById(R.id.delete_btn);
        nextBtn = findViewById(R.id.next_btn);
        backBtn = findViewById(R.id.back);
        textLayout = findViewById(R.id.linear_text);
        bottomLayout = findViewById(R.id.textbottom);
        interstitialHelper = new LoadingDialog(this);
        prefs = new AdPrefs(Text_select_activity.this);
        bannerAds = new AdManager(Text_select_activity.this);
        // Values "0" and "1" both use loadBanner and "2" uses loadAdMobBanner; any other value
        // loads no banner.
        if (prefs.getDisplayAdType().equalsIgnoreCase("0") || prefs.getDisplayAdType().equalsIgnoreCase("1")) {
            bannerAds.loadBanner(bottomLayout);
        } else if (prefs.getDisplayAdType().equalsIgnoreCase("2")) {
            bannerAds.loadAdMobBanner(bottomLayout);
        }

        // "0" builds a Facebook interstitial when a placement id is stored, while "1" and "2" both
        // go through loadInterstitialAd; any other value leaves both interstitial fields null.
        if (prefs.getDisplayAdType().equalsIgnoreCase("0")) {
            if (!prefs.getFbInterstitial().equalsIgnoreCase("")) {
                facebookInterstitial = new com.facebook.ads.InterstitialAd(Text_select_activity.this, prefs.getFbInterstitial());
                facebookAdListener = new TextSelectInterstitialListener(Text_select_activity.this);
                if (!prefs.getFbInterstitial().equalsIgnoreCase("")) {
                    //noinspection ConstantConditions
                    if (!facebookInterstitial.isAdLoaded()) {
                        // The listener is attached through the load config rather than on the ad
                        // object, so load events reach TextSelectInterstitialListener.
                        facebookInterstitial.loadAd(facebookInterstitial.buildLoadAdConfig().withAdListener(facebookAdListener).build());
                    }
                }
            }
        } else if (prefs.getDisplayAdType().equalsIgnoreCase("1")) {
            loadInterstitialAd();
        } else if (prefs.getDisplayAdType().equalsIgnoreCase("2")) {
            loadInterstitialAd();
        }

        previewImage = findViewById(R.id.qqq);
        Glide.with(this).asGif().load(R.drawable.q1).into(previewImage);
        // Reads qSmallImgKey straight from the wrapped preferences with "" as the default; when it
        // is empty, the preview is hidden and gets no click handler.
        if (!prefs.prefs.getString(prefs.qSmallImgKey, "").equalsIgnoreCase("")) {
            previewImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // open the stored link in a Chrome custom tab
                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder(null);
                    builder.setToolbarColor(getResources().getColor(R.color.colorPrimary));
                   CustomTabsIntent customTabsIntent = builder.build();
                    // Pinning the package makes the intent resolve only to that browser app.
                    customTabsIntent.intent.setPackage("com.android.chrome");
                    Uri uri = Uri.parse(prefs.prefs.getString(prefs.qSmallImgKey, ""));
                    customTabsIntent.intent.setData(uri);
                    ContextCompat.startActivity(Text_select_activity.this, customTabsIntent.intent, customTabsIntent.startAnimationBundle);
                }
            });
        } else {
            previewImage.setVisibility(View.GONE);
        }

        // A new random quote is picked on every onCreate, so a recreated activity can show a
        // different text.
        editText.setText(quotes[random.nextInt(quotes.length)]);
        dice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText(quotes[random.nextInt(quotes.length)]);
            }
        });
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedText = editText.getText().toString();
                // matches("") is true only for an exactly empty string, so a field holding just
                // spaces counts as text; deleting from an empty field shows a toast instead.
                if (selectedText.matches("")) {
                    Toast.makeText(Text_select_activity.this, "Please Enter Or Select Any Text", Toast.LENGTH_LONG).show();
                } else {
                    editText.setText("");
                }
            }
        });
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedText = editText.getText().toString();
                if (selectedText.matches("")) {

                    Toast.makeText(Text_select_activity.this, "Please Enter Or Select Any Text", Toast.LENGTH_LONG).show();

                } else {
                    // The loading dialog stays up for 2000 ms before TextSelectNavigationTask runs. The
                    // Handler posts to the looper of the thread handling the click.
                    interstitialHelper.show();
                    new Handler().postDelayed(new TextSelectNavigationTask(Text_select_activity.this), 2000);
                }
            }
        });
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes through onBackPressed so the on-screen back button gets the same
                // link-dialog logic as the system back key.
                onBackPressed();

            }
        });
    }

    /**
     * Creates a fresh AdMob interstitial only when an ad unit id is stored; otherwise
     * adMobInterstitial keeps its earlier value, which is null if it was never set. Closing the ad
     * moves on through proceedAfterAd, while a load failure only calls super, so nothing navigates
     * from there.
     */
    public final void loadInterstitialAd() {
        if (!prefs.getInterstitialAdsId().equalsIgnoreCase("")) {
            adMobInterstitial = new InterstitialAd(Text_select_activity.this);
            adMobInterstitial.setAdUnitId(prefs.getInterstitialAdsId());
            adMobInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    proceedAfterAd(Text_select_activity.this);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                }
            });
            if (!prefs.getInterstitialAdsId().equalsIgnoreCase("")) {
                // A just-created ad is neither loading nor loaded, so this builds and sends one
                // request.
                if (!adMobInterstitial.isLoading() && !adMobInterstitial.isLoaded()) {
                    adRequest = new AdRequest.Builder().build();
                    adMobInterstitial.loadAd(adRequest);
                }
            }
        }
    }

    /**
     * With an id stored and the ad loaded, showing it defers navigation until onAdClosed;
     * otherwise the next screen opens at once. This expects loadInterstitialAd to have created
     * adMobInterstitial whenever the id is non-empty.
     */
    public static void showAdOrProceed(Text_select_activity activity) {
        if (!activity.prefs.getInterstitialAdsId().equalsIgnoreCase("")) {
            if (activity.adMobInterstitial.isLoaded()) {
                activity.adMobInterstitial.show();
            } else {
                activity.openAnimationActivity();
            }
        } else {
            activity.openAnimationActivity();
        }
    }

    public static void proceedAfterAd(Text_select_activity activity) {
        activity.openAnimationActivity();
    }

    /**
     * Reads the field's current text rather than selectedText, and does not finish this activity,
     * so back from AnimationActivity returns here.
     */
    public final void openAnimationActivity() {
        Intent intent = new Intent(Text_select_activity.this, AnimationActivity.class);
        intent.putExtra("text", editText.getText().toString());
        startActivity(intent);
    }
}
