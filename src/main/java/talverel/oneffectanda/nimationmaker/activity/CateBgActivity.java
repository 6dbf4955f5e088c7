/*
 * Shows six horizontal rows of background images, one for each asset folder, and hands the user's
 * choice back to the activity that started it. onCreate loads a bottom banner based on the stored
 * display ad type. It then lists each folder's file names and gives each row a CategoryAdapter and
 * a RecyclerTapListener. A tap finishes with RESULT_OK and an intent carrying the tapped position,
 * that folder's full name array and the folder name. The back arrow finishes without setting a
 * result.
 */
package talverel.oneffectanda.nimationmaker.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdManager;
import app.ads.AdPrefs;
import app.ads.RecyclerTapListener;

import app.adapter.CategoryAdapter;

import java.io.IOException;

import talverel.oneffectanda.nimationmaker.R;

public class CateBgActivity extends AppCompatActivity {

    public RecyclerView abstractRecycler,darkRecycler,dynamicRecycler,generalRecycler,lightRecycler,minimalRecycler;
    /**
     * File names for each asset folder, filled in onCreate; lightningImages goes with
     * lightRecycler and the "lightning" folder.
     */
    public String[] abstractImages,darkImages,dynamicImages,generalImages,lightningImages,minimalImages;
    public ImageView backImage;

    /**
     * Set to this activity so the anonymous tap listeners can build their intents with it.
     */
    public Context context;
    public AdManager bottomAds;
    public LinearLayout bottomLayout;

    public AdPrefs adPrefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cate_bg);
        context = this;

        bottomLayout = findViewById(R.id.bgbottom);
        bottomAds = new AdManager(this);

        adPrefs = new AdPrefs(this);
        // "0" and "1" both use loadBanner, and "2" uses loadAdMobBanner; any other value,
        // including the empty default for an unset key, leaves bottomLayout without an ad.
        if (adPrefs.getDisplayAdType().equalsIgnoreCase("0")||
                adPrefs.getDisplayAdType().equalsIgnoreCase("1"))
        {
            bottomAds.loadBanner(bottomLayout);

        } else if (adPrefs.getDisplayAdType().equalsIgnoreCase("2"))
        {
            bottomAds.loadAdMobBanner(bottomLayout);
        }

        abstractRecycler = findViewById(R.id.cat_abstract);
        darkRecycler = findViewById(R.id.cat_dark);
        dynamicRecycler = findViewById(R.id.cat_dynamic);
        generalRecycler = findViewById(R.id.cat_general);
        lightRecycler = findViewById(R.id.cat_light);
        minimalRecycler = findViewById(R.id.cat_minimal);
        backImage = findViewById(R.id.b_img);

        // Goes through onBackPressed, so the arrow acts like the system back key and finishes
        // without setting a result.
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // All six lists share one try: if one throws IOException, the folders after it are not
        // listed, and their arrays stay null and are passed to the adapters as null.
        try {
            abstractImages = getAssets().list("abstract");
            darkImages = getAssets().list("dark");
            dynamicImages = getAssets().list("dynamic");
            generalImages = getAssets().list("general");
            lightningImages = getAssets().list("lightning");
            minimalImages = getAssets().list("minimal");
        } catch (IOException e) {
            e.printStackTrace();
        }

        abstractRecycler.setHasFixedSize(true);
        // false keeps the normal item order.
        abstractRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The adapter gets the folder name along with its file names, and the tap handler sends
        // back the same array and name, so the returned position indexes exactly what the row
        // shows.
        abstractRecycler.setAdapter(new CategoryAdapter(getApplicationContext(),abstractImages,"abstract"));
        // The gesture detector gets the application context, while the intent is built with the
        // activity stored in context.
        abstractRecycler.addOnItemTouchListener(new RecyclerTapListener(getApplicationContext(), new RecyclerTapListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // AnimationActivity is only the intent's target name; the intent is never started
                // here but handed back to the caller through setResult.
                Intent intent = new Intent(context, AnimationActivity.class);
                // The position comes straight from the tap listener and may be -1. For example,
                // tapping the third image sends cat_pos 2 with the whole abstract array, so the
                // picked file is abstractImages[2].
                intent.putExtra("cat_pos", position);
                intent.putExtra("images", abstractImages);
                intent.putExtra("name", "abstract");
                setResult(RESULT_OK,intent);
                // Finishing right after setResult delivers this intent to the caller's result
                // callback.
                finish();
            }
        }));

        // The rows below repeat the abstract setup with their own array and folder name; a new
        // category needs its own recycler, its own asset list and the same name in both the
        // adapter and the intent.
        darkRecycler.setHasFixedSize(true);
        darkRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        darkRecycler.setAdapter(new CategoryAdapter(getApplicationContext(),darkImages,"dark"));
        darkRecycler.addOnItemTouchListener(new RecyclerTapListener(getApplicationContext(), new RecyclerTapListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(context, AnimationActivity.class);
                intent.putExtra("cat_pos", position);
                intent.putExtra("images", darkImages);
                intent.putExtra("name", "dark");
                setResult(RESULT_OK,intent);
                finish();
            }
        }));

        dynamicRecycler.setHasFixedSize(true);
        dynamicRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        dynamicRecycler.setAdapter(new CategoryAdapter(getApplicationContext(),dynamicImages,"dynamic"));
        dynamicRecycler.addOnItemTouchListener(new RecyclerTapListener(getApplicationContext(), new RecyclerTapListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(context, AnimationActivity.class);
                intent.putExtra("cat_pos", position);
                intent.putExtra("images", dynamicImages);
                intent.putExtra("name", "dynamic");
                setResult(RESULT_OK,intent);
                finish();
            }
        }));

        generalRecycler.setHasFixedSize(true);
        generalRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        generalRecycler.setAdapter(new CategoryAdapter(getApplicationContext(),generalImages,"general"));
        generalRecycler.addOnItemTouchListener(new RecyclerTapListener(getApplicationContext(), new RecyclerTapListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(context, AnimationActivity.class);
                intent.putExtra("cat_pos", position);
                intent.putExtra("images", generalImages);
                intent.putExtra("name", "general");
                setResult(RESULT_OK,intent);
                finish();
            }
        }));

        lightRecycler.setHasFixedSize(true);
        lightRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // This row's folder and returned name are "lightning", while its view field is
        // lightRecycler.
        lightRecycler.setAdapter(new CategoryAdapter(getApplicationContext(),lightningImages,"lightning"));
        lightRecycler.addOnItemTouchListener(new RecyclerTapListener(getApplicationContext(), new RecyclerTapListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(context, AnimationActivity.class);
                intent.putExtra("cat_pos", position);
                intent.putExtra("images", lightningImages);
                intent.putExtra("name", "lightning");
                setResult(RESULT_OK,intent);
                finish();
            }
        }));

        minimalRecycler.setHasFixedSize(true);
        minimalRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        minimalRecycler.setAdapter(new CategoryAdapter(getApplicationContext(),minimalImages,"minimal"));
        minimalRecycler.addOnItemTouchListener(new RecyclerTapListener(getApplicationContext(), new RecyclerTapListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(context, AnimationActivity.class);
                intent.putExtra("cat_pos", position);
                intent.putExtra("images", minimalImages);
                intent.putExtra("name", "minimal");
                setResult(RESULT_OK,intent);
                finish();
            }
        }));
    }
}
