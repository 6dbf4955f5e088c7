/*
 * Displays one card image per file name, read from an asset folder chosen by the caller, in a
 * RecyclerView. The caller passes both the name array and the folder, and onBindViewHolder joins
 * them into the asset path, so every name must exist under that folder. No click handling is
 * attached to the rows here.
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.io.InputStream;

import talverel.oneffectanda.nimationmaker.R;

//Adapter for showing category images from the assets
public class CategoryAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * The row count comes straight from this array's length, and the order here is the order on
     * screen.
     */
    public String[] names ;
    public String folder;
    public Bitmap bitmap;

    public CategoryAdapter(Context context, String[] names, String folder) {
        this.context = context;
        this.names = names;
        this.folder = folder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CategoryHolder(LayoutInflater.from(context).inflate(R.layout.custom_cat , parent , false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CategoryHolder categoryHolder = (CategoryHolder) holder;

        // For folder "cats" and names[0] "x.png" this opens cats/x.png; the decoded bitmap goes
        // into the shared field, so bitmap holds only the most recently bound image.
        try (InputStream in = context.getAssets().open(folder+"/"+names[position])) {
            bitmap = BitmapFactory.decodeStream(in);
            categoryHolder.image.setImageBitmap(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return names.length;
    }

    public class CategoryHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public CardView card;
        public CategoryHolder(@NonNull View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.cat_image);
            card = itemView.findViewById(R.id.card);
        }
    }
}
