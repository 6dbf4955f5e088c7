/*
 * Plays the text from the launching intent as a looping view animation over a chosen background,
 * lets the user restyle both, and saves the preview as a GIF. Three editing panels (animation,
 * text style, background) are opened from their edit buttons, and every choice is applied directly
 * to the shared animatedTextView and backImage views. Background pickers report back through
 * onActivityResult. Saving runs SaveGifTask, which snapshots frameLayout again and again through
 * captureView and feeds the bitmaps to a native GIF encoder sized by viewWidth and viewHeight. It
 * then shows an interstitial ad or opens Creation_activity, using the same AdPrefs ad type setting
 * that chose in onCreate which ad network to load.
 */
package talverel.oneffectanda.nimationmaker.activity;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.github.jlmd.animatedcircleloadingview.AnimatedCircleLoadingView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.rtugeek.android.colorseekbar.ColorSeekBar;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageOptions;
import com.waynejo.androidndkgif.GifEncoder;

import app.ads.AdPrefs;
import app.ads.ColorPickerDialog;
import app.ads.ItemClickListener;
import app.ads.RecyclerTapListener;
import app.adapter.AnimationAdapter;
import app.adapter.ColorAdapter;
import app.adapter.FontAdapter;
import app.ui.listeners.DialogDismissFinishClickListener;
import app.ui.listeners.DialogDismissClickListener;
import app.ui.listeners.FontItemClickListener;
import app.ui.listeners.AnimationAdListener;
import app.ui.listeners.AnimationProgressUpdater;
import app.ui.listeners.ChromeTabOpenClickListener;
import talverel.oneffectanda.nimationmaker.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public class AnimationActivity extends AppCompatActivity implements ItemClickListener {
    public Animation textAnimation;
    public FrameLayout frameLayout;
    public RelativeLayout bgLayout, textLayout, animLayout;
    public LinearLayout editTextLayout, editAnimLayout, editBgLayout, templateLayout, otherBgLayout;
    public ImageView backButton, saveButton, chooseColorButton, backImage, chooseSolidColorButton;
    public RecyclerView colorRecycler, animationRecycler, solidColorRecycler, gradientColorRecycler;
    public TextView animatedTextView, fontPreview;
    public Button changeFontButton, galleryButton, solidButton, gradientButton;
    public SeekBar fontSizeSeekBar, timeSeekBar;
    public ColorSeekBar shadowColorSeekBar;
    public RelativeLayout solidColorLayout, gradientColorLayout;
    public Typeface customFont;
    public Dialog fontDialog;
    public String animatedText;
    /**
     * Resource IDs of the 19 view animations offered in the grid. onItemClick indexes this array
     * with the tapped position, so the cell at position n plays the nth entry.
     */
    public int animationIds[] = {R.anim.blink, R.anim.bottom_to, R.anim.bounce, R.anim.fade_in, R.anim.fade_out, R.anim.move, R.anim.right_to, R.anim.rotate, R.anim.sequential, R.anim.sequential_copies, R.anim.sequential_copies_copy, R.anim.sequential_copy, R.anim.slide_down, R.anim.slide_up, R.anim.to_bottom, R.anim.to_right, R.anim.together, R.anim.zoom_in, R.anim.zoom_out};
    public ImageView galleryIndicator, solidIndicator, gradientIndicator;
    /**
     * Open flags for the three editing panels, 0 for closed and 1 for open. Each edit button flips
     * only its own flag and hides the other two panels.
     */
    public int animPanelOpen = 0, textPanelOpen = 0, bgPanelOpen = 0;
    /**
     * Swatches for the text color list and the solid background list. The tap handlers read
     * colorHexes at the same position, so the two 12-entry arrays are parallel: the swatch at
     * position 2 applies #00FFF0.
     */
    public int[] colorDrawables = {R.drawable.color1, R.drawable.color2, R.drawable.color3, R.drawable.color4, R.drawable.color5, R.drawable.color6, R.drawable.color7, R.drawable.color8, R.drawable.color9, R.drawable.color10, R.drawable.color11, R.drawable.color12};
    public String[] colorHexes = {"#0072FF", "#1E00FF", "#00FFF0", "#1BC83C", "#FF5F20", "#FF0072", "#000000", "#7123FF", "#B401FF", "#FF0000", "#FFFFFF", "#FFD200"};
    /**
     * Thumbnails for the gradient list, 15 entries. A tap at position n applies
     * gradientBackgrounds[n] to backImage, so both arrays keep the same order and length.
     */
    public int[] gradientImages = {R.drawable.g1, R.drawable.g2, R.drawable.g3, R.drawable.g4, R.drawable.g5, R.drawable.g6, R.drawable.g7, R.drawable.g8, R.drawable.g9, R.drawable.g10, R.drawable.g11, R.drawable.g12, R.drawable.g13, R.drawable.g14, R.drawable.g15};
    public int[] gradientBackgrounds = {R.drawable.bg_grad1, R.drawable.bg_grad2, R.drawable.bg_grad3, R.drawable.bg_grad4, R.drawable.bg_grad5, R.drawable.bg_grad6, R.drawable.bg_grad7, R.drawable.bg_grad8, R.drawable.bg_grad9, R.drawable.bg_grad10, R.drawable.bg_grad11, R.drawable.bg_grad12, R.drawable.bg_grad13, R.drawable.bg_grad14, R.drawable.bg_grad15};
    /**
     * Asset file names under tiles, filled once in onCreate. The position returned by the tile
     * picker indexes this array in onActivityResult.
     */
    public String[] tileNames;
    public AdPrefs settings;
    /**
     * Bitmap loaded from the cropped gallery image. It is kept after being placed on backImage.
     */
    public Bitmap galleryBitmap;
    public AnimatedCircleLoadingView loadingView;

    /**
     * Facebook interstitial, created in loadInterstitialAd only when AdPrefs holds a non-empty
     * Facebook placement ID. showInterstitialOrProceed checks that same ID before it touches this
     * field.
     */
    public com.facebook.ads.InterstitialAd fbInterstitialAd;
    /**
     * Google Mobile Ads interstitial, created in onCreate only when the display ad type is 1 and
     * an ad unit ID is set. SaveGifTask reads it only under those same conditions.
     */
    public InterstitialAd interstitialAd;
    public AdRequest adRequest;
    public InterstitialAdListener fbAdListener;

    /**
     * Draws view into a new ARGB_8888 bitmap of its current size and records that size in
     * viewWidth and viewHeight, which SaveGifTask uses to set up the encoder. The draw has to
     * happen on the UI thread, so it is wrapped in a FutureTask and posted there. A view whose
     * width or height is zero makes Bitmap.createBitmap throw.
     */
    public Bitmap captureView(View view) {
        viewWidth = view.getWidth();
        viewHeight = view.getHeight();
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        FutureTask<Void> runnable = new FutureTask<>(new Runnable() {
            public void run() {
                view.draw(canvas);
            }
        }, null);
        // Called off the UI thread, runOnUiThread only queues the draw: the 100 ms sleep below
        // spaces the frames, and get() waits for the draw to finish before the bitmap is
        // compressed and returned. Called on the UI thread, the draw runs at once.
        this.runOnUiThread(runnable);
        try {
            Thread.sleep(100L);
            runnable.get();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }
        // Each capture also overwrites screen_test.png at the external storage root. If the file
        // can't be opened or written, the error is only logged or ignored and the bitmap is still
        // returned. The quality argument 70 has no effect on PNG, which is lossless.
        FileOutputStream ostream = null;
        try {
            String root = Environment.getExternalStorageDirectory().getPath();
            ostream = new FileOutputStream(root + "/screen_test.png");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (ostream != null) {
            try {
                returnedBitmap.compress(Bitmap.CompressFormat.PNG, 70, ostream);
                ostream.flush();
                ostream.close();
            } catch (IOException e) {
            }
        }
        return returnedBitmap;
    }



    /**
     * Runs after a save when the display ad type is 0 or 2. If there is no Facebook placement ID,
     * or the ad has not loaded yet, it goes straight to Creation_activity. Otherwise it shows the
     * ad, and the listener's onInterstitialDismissed opens Creation_activity once the user closes
     * it.
     */
    public final void showInterstitialOrProceed() {
        if (!settings.getFbInterstitial().equalsIgnoreCase(""))
            if (fbInterstitialAd.isAdLoaded()) {
                fbInterstitialAd.show();
            } else
                openCreationActivity();
        else
            openCreationActivity();
    }
    /**
     * Creates the Facebook interstitial and starts loading it, and does nothing when the placement
     * ID is empty. Only dismissal is acted on: onInterstitialDismissed calls proceedAfterAd. A
     * load error leaves the ad unloaded, so showInterstitialOrProceed later skips it and opens
     * Creation_activity directly.
     */
    public final void loadInterstitialAd() {
        if (!settings.getFbInterstitial().equalsIgnoreCase("")) {
            fbInterstitialAd = new com.facebook.ads.InterstitialAd(this, settings.getFbInterstitial());
            fbAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    proceedAfterAd(AnimationActivity.this);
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
            if (!settings.getFbInterstitial().equalsIgnoreCase(""))
                if (!fbInterstitialAd.isAdLoaded())
                    fbInterstitialAd.loadAd(fbInterstitialAd.buildLoadAdConfig().withAdListener(fbAdListener).build());
        }
    }
    /**
     * Opens the screen shown after a save. This activity is not finished here.
     */
    public final void openCreationActivity() {
        Intent afterAdsIntent = new Intent(AnimationActivity.this, Creation_activity.class);
        startActivity(afterAdsIntent);
    }


    /**
     * Static entry point used by the Facebook ad listener to move on to Creation_activity after
     * the ad closes.
     */
    public static void proceedAfterAd(AnimationActivity activity) {
        activity.openCreationActivity();

    }

    /**
     * Binds every view, starts loading the interstitial that matches the ad type setting, lists
     * the tile assets, and wires the handlers for panels, pickers, colors, fonts, seek bars and
     * saving. The starting text and the default animation are applied later, in onResume.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_animation);
        settings = new AdPrefs(this);

        animatedTextView = findViewById(R.id.textview);
        backImage = findViewById(R.id.back_image);

        backButton = findViewById(R.id.back);
        frameLayout = findViewById(R.id.frame_layout);
        editAnimLayout = findViewById(R.id.lin_edit_anim);
        animLayout = findViewById(R.id.rel_anim);
        textLayout = findViewById(R.id.rel_text);
        editTextLayout = findViewById(R.id.lin_edit_text);
        changeFontButton = findViewById(R.id.btn_change);
        fontPreview = findViewById(R.id.myfont);
        timeSeekBar = findViewById(R.id.time_seekbar);
        fontSizeSeekBar = findViewById(R.id.font_size_seekbar);
        shadowColorSeekBar = findViewById(R.id.font_shadow_seekbar);
        animationRecycler = findViewById(R.id.animation_recycler);
        chooseColorButton = findViewById(R.id.choose_color);
        colorRecycler = findViewById(R.id.rec_color);
        editBgLayout = findViewById(R.id.lin_edit_bg);
        bgLayout = findViewById(R.id.rel_bg);
        templateLayout = findViewById(R.id.lin_template);
        saveButton = findViewById(R.id.save_btn);
        otherBgLayout = findViewById(R.id.lin_otherbg);
        galleryButton = findViewById(R.id.btn_gallery);
        solidButton = findViewById(R.id.btn_solid);
        gradientButton = findViewById(R.id.btn_gradiend);
        galleryIndicator = findViewById(R.id.img1);
        solidIndicator = findViewById(R.id.img2);
        gradientIndicator = findViewById(R.id.img3);
        solidColorRecycler = findViewById(R.id.rec_solidcolor);
        solidColorLayout = findViewById(R.id.rel_solidcolor);
        chooseSolidColorButton = findViewById(R.id.choose_colorsolid);
        gradientColorLayout = findViewById(R.id.rel_gradicolor);
        gradientColorRecycler = findViewById(R.id.rec_gradicolor);

        // Ad type 1 loads a Google interstitial if an ad unit ID is set. Types 0 and 2 load the
        // Facebook one. Any other value loads nothing, and SaveGifTask then opens
        // Creation_activity without an ad.
        if (!settings.getDisplayAdType().equalsIgnoreCase("0")) {
            if (settings.getDisplayAdType().equalsIgnoreCase("1")) {
                if (!settings.getInterstitialAdsId().equalsIgnoreCase("")) {
                    interstitialAd = new InterstitialAd(this);
                    interstitialAd.setAdUnitId(settings.getInterstitialAdsId());
                    interstitialAd.setAdListener(new AnimationAdListener(this));
                    if (!settings.getInterstitialAdsId().equalsIgnoreCase(""))
                        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
                            adRequest = new AdRequest.Builder().build();
                            interstitialAd.loadAd(adRequest);
                        }
                }

            } else if (settings.getDisplayAdType().equalsIgnoreCase("2")) {
                loadInterstitialAd();
            }
        } else {
            loadInterstitialAd();
        }

        try {
            getAssets().list("animation_images");
            // Tile names are kept for request code 1 in onActivityResult. If the listing fails,
            // the IOException is only logged.
            tileNames = getAssets().list("tiles");
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Tapping the preview area closes all three editing panels.
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bgLayout.setVisibility(View.INVISIBLE);
                animLayout.setVisibility(View.INVISIBLE);
                textLayout.setVisibility(View.INVISIBLE);
            }
        });



        // Starting shadow: radius 1, offset 1 px left and 5 px up, black. The shadow color bar
        // reuses this geometry with the color it picks.
        animatedTextView.setShadowLayer(1f, -1f, -5f, Color.BLACK);
        animationRecycler.setHasFixedSize(true);
        // A vertical grid with 4 columns.
        animationRecycler.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        // The adapter is given this activity, which implements ItemClickListener. onItemClick
        // below treats the tapped position as an index into animationIds.
        AnimationAdapter animationAdapter = new AnimationAdapter(getApplicationContext(), this);
        animationRecycler.setAdapter(animationAdapter);
        // vsana.TTF from the Fonts asset folder is the starting typeface for both the animated
        // text and the font preview.
        customFont = Typeface.createFromAsset(getAssets(), "Fonts/vsana.TTF");
        animatedTextView.setTypeface(customFont);
        fontPreview.setTypeface(customFont);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Closes the panels and opens Select_tile with request code 1. Its result, the extra
        // position used as an index into tileNames, is handled in onActivityResult.
        templateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bgLayout.setVisibility(View.INVISIBLE);
                animLayout.setVisibility(View.INVISIBLE);
                textLayout.setVisibility(View.INVISIBLE);
                Intent tileIntent = new Intent(AnimationActivity.this, Select_tile.class);
                startActivityForResult(tileIntent, 1);
            }
        });

        // Opens CateBgActivity with request code 111. It returns a folder name, a list of image
        // names and a position, which onActivityResult combines into an asset path.
        otherBgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bgLayout.setVisibility(View.INVISIBLE);
                animLayout.setVisibility(View.INVISIBLE);
                textLayout.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(AnimationActivity.this, CateBgActivity.class);
                startActivityForResult(intent, 111);
            }
        });

        // The gallery, solid and gradient buttons work as a three-way tab, and each shows only its
        // own indicator. Gallery hides both color lists and launches the system image picker with
        // request code 2, and onActivityResult forwards that result to the cropper.
        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                galleryIndicator.setVisibility(View.VISIBLE);
                solidIndicator.setVisibility(View.INVISIBLE);
                gradientIndicator.setVisibility(View.INVISIBLE);
                solidColorLayout.setVisibility(View.GONE);
                gradientColorLayout.setVisibility(View.GONE);

                Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(galleryIntent, 2);
            }
        });

        solidButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                galleryIndicator.setVisibility(View.INVISIBLE);
                solidIndicator.setVisibility(View.VISIBLE);
                gradientIndicator.setVisibility(View.INVISIBLE);
                solidColorLayout.setVisibility(View.VISIBLE);
                gradientColorLayout.setVisibility(View.GONE);
            }
        });

        gradientButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                galleryIndicator.setVisibility(View.INVISIBLE);
                solidIndicator.setVisibility(View.INVISIBLE);
                gradientIndicator.setVisibility(View.VISIBLE);
                solidColorLayout.setVisibility(View.GONE);
                gradientColorLayout.setVisibility(View.VISIBLE);
            }
        });

        // Each of the three edit buttons hides the other two panels and then toggles its own panel
        // using its 0/1 flag.
        editAnimLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textLayout.setVisibility(View.INVISIBLE);
                bgLayout.setVisibility(View.INVISIBLE);
                if (animPanelOpen == 0) {
                    animPanelOpen = 1;
                    animLayout.setVisibility(View.VISIBLE);
                } else {
                    animPanelOpen = 0;
                    animLayout.setVisibility(View.INVISIBLE);
                }
            }
        });

        editTextLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                animLayout.setVisibility(View.INVISIBLE);
                bgLayout.setVisibility(View.INVISIBLE);
                if (textPanelOpen == 0) {
                    textPanelOpen = 1;
                    textLayout.setVisibility(View.VISIBLE);
                } else {
                    textPanelOpen = 0;
                    textLayout.setVisibility(View.INVISIBLE);
                }
            }
        });

        editBgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textLayout.setVisibility(View.INVISIBLE);
                animLayout.setVisibility(View.INVISIBLE);
                if (bgPanelOpen == 0) {
                    bgPanelOpen = 1;
                    bgLayout.setVisibility(View.VISIBLE);
                } else {
                    bgPanelOpen = 0;
                    bgLayout.setVisibility(View.INVISIBLE);
                }
            }
        });



        // Builds a new untitled dialog on every tap, with an adapter over the file names in the
        // Fonts asset folder. If the folder can't be listed, the IOException is logged and the
        // dialog is still shown. The dialog is stored in fontDialog, a field that SaveGifTask
        // later reuses for its progress dialog.
        changeFontButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fontDialog = new Dialog(AnimationActivity.this);
                fontDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                fontDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                fontDialog.setContentView(R.layout.custom_dialog_font);

                try {
                    ListView fontList = fontDialog.findViewById(R.id.font_list);
                    final RelativeLayout relativeLayout = fontDialog.findViewById(R.id.font_popup_bg);
                    ImageView closeImageView = fontDialog.findViewById(R.id.close);
                    ArrayList<String> assets = new ArrayList<String>(Arrays.asList(getAssets().list("Fonts")));
                    FontAdapter fontAdapter = new FontAdapter(assets, AnimationActivity.this);
                    fontList.setAdapter(fontAdapter);
                    fontList.setOnItemClickListener(new FontItemClickListener(AnimationActivity.this, fontAdapter));
                    closeImageView.setOnClickListener(new DialogDismissClickListener(AnimationActivity.this));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                fontDialog.show();
            }
        });

        fontSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The progress value is used directly as a pixel size, so progress 40 gives 40 px
                // text whatever the screen density.
                animatedTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        timeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Duration is (progress + 20) × 100 ms, so progress 0 gives 2000 ms and progress
                // 30 gives 5000 ms. The animation is restarted so the new speed shows at once.
                // onItemClick loads a fresh animation with its XML duration, so after picking
                // another animation the speed has to be set again.
                textAnimation.setDuration((progress + 20) * 100);
                animatedTextView.startAnimation(textAnimation);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        shadowColorSeekBar.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {
                animatedTextView.setShadowLayer(1f, -1f, -5f, color);
            }
        });

        chooseColorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker starts at yellow. A chosen color becomes the text color, and the
                // shadow is reset to black with radius 0.9 and a 3 px left, 5 px up offset,
                // replacing any color set by the shadow bar.
                ColorPickerDialog dialog = new ColorPickerDialog(AnimationActivity.this, Color.YELLOW,
                        true, new ColorPickerDialog.OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(ColorPickerDialog dialog, int selectedColor) {
                        animatedTextView.setTextColor(selectedColor);
                        animatedTextView.setShadowLayer(0.9f, -3f, -5f, Color.BLACK);
                    }
                });
            }
        });

        // The tapped position indexes colorHexes, so the swatch order in colorDrawables must match
        // the hex list.
        RecyclerTapListener colorTapListener = new RecyclerTapListener(getApplicationContext(), new RecyclerTapListener.OnItemClickListener() {
            @Override
            public void onItemClick(View childView, int position) {
                animatedTextView.setTextColor(Color.parseColor(colorHexes[position]));
            }
        });
        colorRecycler.addOnItemTouchListener(colorTapListener);
        LinearLayoutManager colorLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        colorRecycler.setLayoutManager(colorLayoutManager);
        ColorAdapter colorAdapter = new ColorAdapter(getApplicationContext(), colorDrawables);
        colorRecycler.setAdapter(colorAdapter);


        // A color from the picker goes on backImage's background and its bitmap is cleared,
        // because an ImageView draws its bitmap over its background. backImage thus shows either a
        // bitmap over a transparent background or a color or gradient with no bitmap.
        chooseSolidColorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ColorPickerDialog dialog = new ColorPickerDialog(AnimationActivity.this, Color.YELLOW,
                        true, new ColorPickerDialog.OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(ColorPickerDialog dialog, int selectedColor) {
                        backImage.setBackgroundColor(selectedColor);
                        backImage.setImageBitmap(null);
                    }
                });
            }
        });

        // The 12 preset swatches follow the same rule: the color comes from colorHexes at the
        // tapped position, and the bitmap is cleared.
        RecyclerTapListener solidColorTapListener = new RecyclerTapListener(getApplicationContext(), new RecyclerTapListener.OnItemClickListener() {
            @Override
            public void onItemClick(View childView, int position) {
                backImage.setBackgroundColor(Color.parseColor(colorHexes[position]));
                backImage.setImageBitmap(null);
            }
        });
        solidColorRecycler.addOnItemTouchListener(solidColorTapListener);
        LinearLayoutManager solidLayoutManager = new LinearLayoutManager(AnimationActivity.this, LinearLayoutManager.HORIZONTAL, false);
        solidColorRecycler.setLayoutManager(solidLayoutManager);
        ColorAdapter solidColorAdapter = new ColorAdapter(getApplicationContext(), colorDrawables);
        solidColorRecycler.setAdapter(solidColorAdapter);

        // The gradient drawable is set as the background and the bitmap is cleared, so the
        // thumbnail at position 0 applies bg_grad1 and position 14 applies bg_grad15.
        RecyclerTapListener gradientTapListener = new RecyclerTapListener(getApplicationContext(), new RecyclerTapListener.OnItemClickListener() {
            @Override
            public void onItemClick(View childView, int position) {
                backImage.setBackgroundResource(gradientBackgrounds[position]);
                backImage.setImageBitmap(null);
            }
        });
        gradientColorRecycler.addOnItemTouchListener(gradientTapListener);
        LinearLayoutManager gradientLayoutManager = new LinearLayoutManager(AnimationActivity.this, LinearLayoutManager.HORIZONTAL, false);
        gradientColorRecycler.setLayoutManager(gradientLayoutManager);
        ColorAdapter gradientColorAdapter = new ColorAdapter(getApplicationContext(), gradientImages);
        gradientColorRecycler.setAdapter(gradientColorAdapter);

        // Tapping the text closes the panels and opens an edit dialog prefilled from animatedText,
        // the text taken from the launching intent. Done only sets the TextView and leaves that
        // field unchanged, so the box shows the intent text on every opening. Close and Cancel
        // both dismiss the dialog without applying the edit.
        animatedTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bgLayout.setVisibility(View.INVISIBLE);
                animLayout.setVisibility(View.INVISIBLE);
                textLayout.setVisibility(View.INVISIBLE);
                final Dialog textDialog = new Dialog(AnimationActivity.this);
                textDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                textDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                textDialog.setContentView(R.layout.custom_dialog_txt);
                final EditText text = textDialog.findViewById(R.id.edt_txt);
                TextView done = textDialog.findViewById(R.id.txt_done);
                TextView cancel = textDialog.findViewById(R.id.txt_cancel);
                ImageView closeImage = textDialog.findViewById(R.id.close);
                text.setText(animatedText);
                closeImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        textDialog.dismiss();
                    }
                });
                done.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        animatedTextView.setText(text.getText().toString());
                        textDialog.dismiss();
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        textDialog.dismiss();
                    }
                });
                textDialog.show();
            }
        });

        // Each tap starts a new SaveGifTask, whose non-cancelable progress dialog stays over the
        // screen until the task finishes.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SaveGifTask().execute();
            }
        });
    }

    /**
     * Turns the preview into a GIF. onPreExecute shows a progress dialog, doInBackground captures
     * the frames and encodes them, and onPostExecute reports the result and moves on to an ad or
     * to Creation_activity. doInBackground returns null on success or a message string on failure,
     * and onPostExecute shows it as the toast.
     */
    public class SaveGifTask extends AsyncTask {
        public boolean saveEnabled;
        public int delay;
        public int sizeHint;
        /**
         * Captured bitmaps in capture order, each of which becomes one GIF frame.
         */
        public ArrayList<Bitmap> frames;

        {
            saveEnabled = true;
            frames = new ArrayList<>();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The progress dialog is stored in the activity's fontDialog field, replacing any font
            // dialog reference, and onPostExecute dismisses it through that field. It lives in its
            // own window, so the View.draw calls on frameLayout in captureView never capture it.
            fontDialog = new Dialog(AnimationActivity.this);
            fontDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            fontDialog.setContentView(R.layout.activity_saving_activity);
            fontDialog.setCancelable(false);
            fontDialog.show();
            loadingView = fontDialog.findViewById(R.id.circle_loading_view);
            // start the loading animation
            loadingView.startAnimationDeterminate = true;
            loadingView.startAnimation();
        }

        @Override
        public Object doInBackground(Object[] objects) {
            // Output goes to the TextAnimation Maker folder at the external storage root. The
            // result of mkdir is ignored, so a folder that already exists is simply reused.
            String path = Environment.getExternalStorageDirectory().toString();
            File file = new File(path + "/TextAnimation Maker");
            file.mkdir();
            String fileString = String.valueOf(file);
            Random random = new Random();
            // nextInt(10000) gives 0–9999 for the file name. If a file with the same number
            // already exists, another number is drawn, so no earlier GIF is overwritten.
            int randomNumber = random.nextInt(10000);

            File imagePath = new File(fileString, "AnimatedText-" + randomNumber + ".gif");
            while (imagePath.exists()) imagePath = new File(fileString, "AnimatedText-" + random.nextInt(10000) + ".gif");
            String gifPath = String.valueOf(imagePath);
            // Together with the loop's 21 captures (i = 0 to 20), frames ends up holding 22
            // bitmaps. Each captureView call sleeps 100 ms, so the frames sample the running
            // animation over at least about two seconds.
            frames.add(captureView(frameLayout));
            if (this.saveEnabled) {
                captureView(frameLayout);

                for (int i = 0; i <= 20; i++) {
                    frames.add(captureView(frameLayout));
                    // Progress runs 0, 5, 10 … 100. For example, i = 7 gives 7 × 100 / 20 = 35.
                    publishProgress(i * 100 / 20);
                }

                // The encoder is driven through its native calls in a fixed order: close any
                // existing handle, set the size, init with the output path, enable dithering,
                // encode each frame, and close to complete the file.
                GifEncoder encoder = new GifEncoder();

                try {
                    // The size comes from the most recent captureView call, so every frame must
                    // match frameLayout's size at that moment.
                    int width = viewWidth;
                    int height = viewHeight;
                    long handle = encoder.instance;
                    if (0L != handle) {
                        encoder.nativeClose(handle);
                        encoder.instance = 0L;
                    }

                    encoder.width = width;
                    encoder.height = height;
                    // A zero handle means the native init failed. The FileNotFoundException is
                    // caught below, and the task ends there, telling onPostExecute the save failed.
                    encoder.instance = encoder.nativeInit(width, height, gifPath, 0, encoder.threadCount);
                    if (0L == encoder.instance) {
                        throw new FileNotFoundException();
                    }
                    // Registers the GIF in the MediaStore images table by file path and MIME type
                    // right after the native file is opened, before any frame is written.
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/gif");
                    values.put(MediaStore.MediaColumns.DATA, gifPath);
                    getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                } catch (FileNotFoundException e) {
                    return "Animation not saved";
                }
                long ditherHandle = encoder.instance;
                if (0L != ditherHandle) {
                    encoder.nativeSetDither(ditherHandle, true);
                }

                for (Bitmap bmp : frames) {
                    if (bmp != null && 0L != encoder.instance) {
                        // Null bitmaps are skipped. A frame whose size differs from the init size
                        // ends the task with a RuntimeException rather than a returned message, so
                        // onPostExecute does not run.
                        if (bmp.getWidth() != encoder.width || bmp.getHeight() != encoder.height) {
                            String errorFormat = "The size specified at initialization differs from the size of the image.\n expected:(%d, %d) actual:(%d,%d)";
                            String formattedMessage = String.format(Locale.ENGLISH, errorFormat,
                                    encoder.width, encoder.height, bmp.getWidth(), bmp.getHeight());
                            throw new RuntimeException(formattedMessage);
                        }
                        // Every frame gets the same delay value, 200, so the GIF's frame timing
                        // does not depend on the speed chosen with the time bar.
                        encoder.nativeEncodeFrame(encoder.instance, bmp, 200);
                    }
                }

                // Closing the native handle completes the file, and the handle is then zeroed so
                // it is never closed a second time.
                encoder.nativeClose(encoder.instance);
                encoder.instance = 0L;
            }

            return null;
        }

        @Override
        public void onProgressUpdate(Object[] values) {
            // values[0] is the Integer passed to publishProgress. This method already runs on the
            // UI thread, so runOnUiThread runs the AnimationProgressUpdater at once.
            super.onProgressUpdate((int) values[0]);
            final int progress = (int) values[0];

            runOnUiThread(new AnimationProgressUpdater(AnimationActivity.this, progress));
        }

        @Override
        public void onPostExecute(Object o) {
            super.onPostExecute(o);
            // A null result means success, and any other value is the failure message from
            // doInBackground.
            Toast.makeText(AnimationActivity.this, o == null ? "Animation Save Successfully!!!" : (String) o, Toast.LENGTH_SHORT).show();
            if (fontDialog != null && fontDialog.isShowing()) {
                fontDialog.dismiss();
            }
            // Follows the same ad type choice as onCreate. Type 1 shows the Google interstitial if
            // it has loaded, and types 0 and 2 go through showInterstitialOrProceed. Any other
            // type, a missing ad unit ID or an ad that is not ready opens Creation_activity
            // directly.
            if (!settings.getDisplayAdType().equalsIgnoreCase("0")) {
                if (settings.getDisplayAdType().equalsIgnoreCase("1")) {
                    if (!settings.getInterstitialAdsId().equalsIgnoreCase("")) {

                        if (interstitialAd.isLoaded()) {

                            interstitialAd.show();

                        } else {
                            openCreationActivity();
                        }
                    } else {
                        openCreationActivity();
                    }

                } else if (settings.getDisplayAdType().equalsIgnoreCase("2")) {
                    showInterstitialOrProceed();
                } else {
                    openCreationActivity();
                }
            } else {
                showInterstitialOrProceed();
            }
        }
    }



    /**
     * Size of the last captured view, written by captureView and read when the GIF encoder is set
     * up.
     */
    public int viewWidth;
    public int viewHeight;

    /**
     * With no link in AdPrefs, the activity finishes. Otherwise a non-cancelable dialog shows an
     * image wired to ChromeTabOpenClickListener and a close button wired to
     * DialogDismissFinishClickListener. In both cases the three editing panels are hidden.
     */
    @Override
    public void onBackPressed() {
        if (settings.getQLink().equalsIgnoreCase("")) {
            finish();
        } else {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.dialogque);
            ImageView linkImage = dialog.findViewById(R.id.img_qu);
            Button closeButton = dialog.findViewById(R.id.btn_close);
            linkImage.setImageResource(R.drawable.q4);

            linkImage.setOnClickListener(new ChromeTabOpenClickListener(this));
            dialog.show();
            closeButton.setOnClickListener(new DialogDismissFinishClickListener(this, dialog));
        }
        bgLayout.setVisibility(View.INVISIBLE);
        animLayout.setVisibility(View.INVISIBLE);
        textLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 1 is the tile picker, 2 is the gallery pick, 203 is the crop result, and
        // 111 is the category background picker. Nothing is done for a result other than
        // RESULT_OK or the cropper's error code 204.
        if (resultCode == RESULT_OK || resultCode == 204) {
            // The picked image URI is sent to the cropper with default, validated options, and the
            // cropped result comes back here under request code 203.
            if (requestCode == 2) {

                Uri source = data.getData();
                CropImageOptions options = new CropImageOptions();
                options.validate();
                Intent intent = new Intent();
                intent.setClass(AnimationActivity.this, CropImageActivity.class);
                Bundle b = new Bundle();
                b.putParcelable("CROP_IMAGE_EXTRA_SOURCE", source);
                b.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options);
                intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", b);
                startActivityForResult(intent, 203);
            } else if (requestCode == 1) {
                // The position defaults to 0 when the picker sets no extra. The decoded tile
                // becomes the bitmap, and the background is made transparent so no earlier color
                // or gradient shows around it.
                int position = data.getIntExtra("position", 0);
                try (InputStream in = getAssets().open("tiles/" + tileNames[position])) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    backImage.setImageBitmap(bitmap);
                    backImage.setBackgroundColor(getResources().getColor(R.color.trasparent));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (requestCode == 203) {
                // The crop result is read from the cropper's result extra. On RESULT_OK the
                // cropped image URI is loaded as a full bitmap, and on 204 the cropper's error is
                // shown in a long toast.
                CropImage.ActivityResult result = null;
                if (data != null) {
                    result = data.getParcelableExtra("CROP_IMAGE_EXTRA_RESULT");
                }
                Uri uri = result.getUri();
                if (resultCode == RESULT_OK) {
                    try {
                        galleryBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    backImage.setImageBitmap(galleryBitmap);
                    backImage.setBackgroundColor(getResources().getColor(R.color.trasparent));

                } else if (resultCode == 204) {
                    Toast.makeText(this, "Cropping failed: " + result.getError(), Toast.LENGTH_LONG).show();
                }
            } else if (requestCode == 111) {
                // The asset path is the returned folder name plus the file name at cat_pos. With
                // no position extra it is name/images[0].
                int position = data.getIntExtra("cat_pos", 0);
                String[] images = data.getStringArrayExtra("images");
                String name = data.getStringExtra("name");
                try (InputStream in = getAssets().open(name + "/" + images[position])) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    backImage.setImageBitmap(bitmap);
                    backImage.setBackgroundColor(getResources().getColor(R.color.trasparent));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Handles a tap in the animation grid. It clears the running animation, loads the chosen one
     * and loops it forever with RESTART and a linear interpolator, which replaces any interpolator
     * from the XML.
     */
    @Override
    public void onItemClick(View view, int position) {
        animatedTextView.clearAnimation();
        textAnimation = AnimationUtils.loadAnimation(this, animationIds[position]);
        textAnimation.reset();
        textAnimation.setRepeatCount(Animation.INFINITE);
        textAnimation.setRepeatMode(Animation.RESTART);
        textAnimation.setInterpolator(new LinearInterpolator());
        animatedTextView.startAnimation(textAnimation);
    }

    /**
     * Only request code 1 is handled. A cancelled request, which gives an empty grant array, is
     * treated like a denial and shows the toast, and a grant needs no action.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    Toast.makeText(this, "Permission denied to read your External storage", Toast.LENGTH_LONG).show();
                }
                return;
            }
        }
    }



    @Override
    public void onResume() {
        // The animation panel is hidden on every resume, including returns from the pickers.
        animLayout.setVisibility(View.GONE);
        // onResume runs again after every picker returns. Only the first one sets the text from
        // the launching intent and the default sequential_copy animation, so text edited through
        // the dialog and an animation or speed chosen meanwhile stay.
        if (textAnimation == null) {
            animatedText = getIntent().getStringExtra("text");
            animatedTextView.setText(animatedText);
            // sequential_copy is the starting animation. Unlike onItemClick, no repeat mode is set
            // here, so any repeat mode from the XML stays.
            textAnimation = AnimationUtils.loadAnimation(this, R.anim.sequential_copy);
            textAnimation.reset();
            textAnimation.setRepeatCount(Animation.INFINITE);
            textAnimation.setInterpolator(new LinearInterpolator());
            animatedTextView.clearAnimation();
            animatedTextView.startAnimation(textAnimation);
        }
        super.onResume();
    }
}
