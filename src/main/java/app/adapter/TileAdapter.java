/*
 * Shows the images from the tiles asset folder as cards sized to the screen, and passes taps to an
 * ItemClickListener with the row position. The constructor lists the folder into the static tiles
 * array, which sets the row count and maps each position to a file. Each holder resizes its card
 * from the display size when it is created, and each bind decodes the matching asset.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.io.InputStream;

import app.ads.ItemClickListener;
import talverel.oneffectanda.nimationmaker.R;

//this adapter is created for showing the tile images from the assets
public class TileAdapter extends RecyclerView.Adapter {

    public Context context;
    public ItemClickListener listener;
    /**
     * Static, so all instances share one listing and the newest constructor call replaces it.
     */
    public static String[] tiles;
    public Bitmap bitmap;

    //Constructor
    public TileAdapter(Context context , ItemClickListener listener){
        this.context = context;this.listener = listener;

        try {
            tiles = context.getAssets().list("tiles");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TileHolder(LayoutInflater.from(context).inflate(R.layout.images_tiles_layout , parent , false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TileHolder tileHolder = (TileHolder) holder;
        // For example, tiles[0] "t1.jpg" opens tiles/t1.jpg; try-with-resources closes the stream.
        try (InputStream in = context.getAssets().open("tiles/"+tiles[position])) {
            bitmap = BitmapFactory.decodeStream(in);
            tileHolder.image.setImageBitmap(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return tiles.length;
    }

    public class TileHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView image;
        public CardView card;

        public TileHolder(@NonNull View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.tile_image);

            card = itemView.findViewById(R.id.card);
            itemView.setOnClickListener(this);

            int w = context.getResources().getDisplayMetrics().widthPixels;
            int h = context.getResources().getDisplayMetrics().heightPixels;

            // Scales a 334 by 411 card designed for a 1080 by 1920 screen to the current screen;
            // on 720 by 1280, integer math gives 240480/1080 = 222 and 526080/1920 = 274 pixels.
            int cardWidth = (w*334)/1080;
            int cardHeight = (h*411)/1920;

            // LinearLayout.LayoutParams requires the card's parent in images_tiles_layout to be a
            // LinearLayout.
            card.setLayoutParams(new LinearLayout.LayoutParams(cardWidth , cardHeight));
        }

        @Override
        public void onClick(View v) {
            if (listener != null){
                listener.onItemClick(v , getAdapterPosition());
            }
        }
    }
}
