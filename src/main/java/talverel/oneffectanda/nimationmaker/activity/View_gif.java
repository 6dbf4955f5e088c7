/*
 * Shows a GIF file whose path arrives in the "path" extra, with share, delete and back actions and
 * a banner picked by the stored display ad type. onCreate sets the decoded GIF as the view's
 * background and also loads the same file into the view through Glide. An IOException from opening
 * the file is only printed. Share wraps the file in a FileProvider content URI for an ACTION_SEND
 * chooser, and delete removes the file before closing the screen.
 */
package talverel.oneffectanda.nimationmaker.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.FileProvider;

import app.ads.AdManager;
import app.ads.AdPrefs;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.io.File;
import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;
import pl.droidsonroids.gif.GifInfoHandle;

import talverel.oneffectanda.nimationmaker.R;

public class View_gif extends AppCompatActivity {
    /**
     * Holds the raw path from the intent; the same string is parsed as a Uri for Glide and wrapped
     * in a File for sharing and deleting.
     */
    public String filePath;

    public GifImageView gifPreview;
    public ImageView shareButton;
    public ImageView deleteButton;
    public ImageView backButton;
    public LinearLayout headerLayout;
    public LinearLayout bottomLayout;
    public AdManager bannerAds;
    public AdPrefs prefs;
    public Context context;

    @Override
    public void onBackPressed() {
        // Back, delete and the back button all close the screen here.
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_gif);
        context = this;
        gifPreview = findViewById(R.id.gifView);
        shareButton = findViewById(R.id.img_share);
        deleteButton = findViewById(R.id.img_delete);
        backButton = findViewById(R.id.back);
        headerLayout = findViewById(R.id.header_preview);
        bottomLayout = findViewById(R.id.viewbottom);

        bannerAds = new AdManager(View_gif.this);
        prefs = new AdPrefs(View_gif.this);
        // Same banner rule as the text screen: "0" or "1" use loadBanner, "2" uses
        // loadAdMobBanner, and other values show none.
        if (prefs.getDisplayAdType().equalsIgnoreCase("0") || prefs.getDisplayAdType().equalsIgnoreCase("1")) {
            bannerAds.loadBanner(bottomLayout);
        } else if (prefs.getDisplayAdType().equalsIgnoreCase("2")) {
            bannerAds.loadAdMobBanner(bottomLayout);
        }

        filePath = getIntent().getStringExtra("path");
        Uri uri = Uri.parse(filePath);

        try {
            GifInfoHandle handle = new GifInfoHandle(filePath);
            // The decoded GIF becomes the view's background, while the Glide load below fills the
            // image content of the same view.
            gifPreview.setBackground(new GifDrawable(handle, null, null, true));

            RequestManager requestManager = Glide.with(View_gif.this);
            requestManager.load(uri).into(gifPreview);


        } catch (IOException e) {
            e.printStackTrace();
        }
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    File file = new File(filePath);
                    // The authority is the package name plus ".provider" and has to match a
                    // provider declared for this app; getUriForFile rejects files outside that
                    // provider's configured paths, and the catch below absorbs it.
                    Uri uri = FileProvider.getUriForFile(View_gif.this, getApplicationContext().getPackageName() + ".provider",
                            file);
                    final Intent emailIntent = new Intent(Intent.ACTION_SEND);
                    emailIntent.setType("image/gif");
                    emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    // Adds a store listing link built from this app's package name as the message
                    // text.
                    emailIntent.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + getPackageName());
                    startActivity(Intent.createChooser(emailIntent, "Share GIF"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File file = new File(filePath);
                // The result of delete is ignored, and a file that is already gone is skipped; the
                // screen closes in every case.
                if (file.exists()) {
                    file.delete();
                }
                onBackPressed();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
