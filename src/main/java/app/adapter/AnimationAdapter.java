/*
 * Shows every image found in the animation_images asset folder as a list of rows and reports taps
 * to an ItemClickListener. The constructor lists the folder once into the static images array.
 * getItemCount and onBindViewHolder both index that array, so the row count and the file opened
 * for a position come from the same listing. Each bind decodes the matching asset into a bitmap,
 * and each holder forwards its clicks with the row position.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.io.InputStream;

import app.ads.ItemClickListener;
import talverel.oneffectanda.nimationmaker.R;

public class AnimationAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * Static, so every instance shares one listing and each new adapter overwrites it; if listing
     * throws, the value from any earlier instance stays.
     */
    public static String[] images;
    public ItemClickListener listener;
    public Bitmap bitmap;

    //Constructor
    public AnimationAdapter(Context context , ItemClickListener listener){
        this.context = context; this.listener = listener;

        try {
            images = context.getAssets().list("animation_images");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AnimationHolder(LayoutInflater.from(context).inflate(R.layout.animation_custom_layout , parent , false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        AnimationHolder animationHolder = (AnimationHolder) holder;
        // The path is the folder plus the listed name, e.g. position 2 with images
        // {"a.png","b.png","c.png"} opens animation_images/c.png; try-with-resources closes the
        // stream even if decoding fails.
        try (InputStream in = context.getAssets().open("animation_images/"+images[position])) {
            bitmap = BitmapFactory.decodeStream(in);
            animationHolder.image.setImageBitmap(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return images.length;
    }

    public class AnimationHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView image;

        public AnimationHolder(@NonNull View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.anim);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null){
                // The position can be RecyclerView.NO_POSITION (-1) when the tap lands while the
                // adapter is being updated.
                listener.onItemClick(v , getAdapterPosition());
            }
        }
    }
}
