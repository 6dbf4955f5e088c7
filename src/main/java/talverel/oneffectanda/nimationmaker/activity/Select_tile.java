/*
 * Lets the user pick a tile from a three-column grid and returns the tapped position to the
 * calling activity as a result, with a banner ad loaded into the bottom bar through AdManager.
 * TileAdapter receives this activity, which implements ItemClickListener, and onItemClick sets
 * RESULT_OK and closes the screen.
 */
package talverel.oneffectanda.nimationmaker.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.ads.ItemClickListener;
import app.adapter.TileAdapter;

import talverel.oneffectanda.nimationmaker.R;

public class Select_tile extends AppCompatActivity implements ItemClickListener {

    public LinearLayout headerPreview;
    public ImageView backButton;
    public RecyclerView tileList;
    public AdManager tilePreview;
    public LinearLayout tileBottomBar;

    @Override
    public void onBackPressed() {
        // The toolbar back arrow calls this too, so both paths close the screen.
        super.onBackPressed();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Only the "position" extra matters to the caller reading the result; the class set on the
        // intent does not change where a result is delivered.
        Intent returnIntent = new Intent(Select_tile.this, AnimationActivity.class);
        returnIntent.putExtra("position", position);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_tile);
        tileBottomBar = findViewById(R.id.tilebottom);
        tilePreview = new AdManager(this);
        tilePreview.loadBanner(tileBottomBar);
        tileList=findViewById(R.id.list_tiles);
        headerPreview=findViewById(R.id.header_preview);
        backButton =findViewById(R.id.back);
        // A fixed size lets the grid skip re-measuring itself when the adapter's contents change.
        tileList.setHasFixedSize(true);
        tileList.setLayoutManager(new GridLayoutManager(this, 3));
        TileAdapter tileAdapter = new TileAdapter(getApplicationContext(), Select_tile.this);
        tileList.setAdapter(tileAdapter);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }
}
