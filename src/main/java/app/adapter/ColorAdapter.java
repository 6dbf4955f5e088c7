/*
 * Shows a palette of swatches in a RecyclerView, one per entry of a caller-supplied int array.
 * Each bind just sets the entry as the swatch image; no decoding or click handling happens here.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import talverel.oneffectanda.nimationmaker.R;

//this adapter is created for showing color pallet color
public class ColorAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * Entries are passed to setImageResource, so they must be drawable resource IDs, not ARGB
     * color values.
     */
    public int[] colors;

    public ColorAdapter(Context context, int[] colors) {
        this.context = context;
        this.colors = colors;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ColorHolder(LayoutInflater.from(context).inflate(R.layout.custom_color , parent , false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ColorHolder colorHolder = (ColorHolder) holder;
        // Position maps one-to-one to the array index, so the swatch order is the array order.
        colorHolder.image.setImageResource(colors[position]);
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    public class ColorHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public ColorHolder(@NonNull View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.img_color);
        }
    }
}
