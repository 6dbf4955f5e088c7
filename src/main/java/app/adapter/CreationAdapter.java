/*
 * Lists the user's saved creations in a RecyclerView and opens the tapped one in the GIF viewer.
 * Each item is a Model_class holding a ready GifDrawable. Binding sets that drawable as the row
 * image's background and attaches an OpenGifListener carrying this adapter and the model. On
 * click, the listener reads the file path and URI from that model.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifDrawable;

import talverel.oneffectanda.nimationmaker.R;
import talverel.oneffectanda.nimationmaker.model.Model_class;

//this class is created for showing my creation gifs and path in the user device
public class CreationAdapter extends RecyclerView.Adapter {

    public Context context ;
    public ArrayList<Model_class> items;
    /**
     * Holds only the drawable of the most recently bound row; each bind overwrites it.
     */
    public GifDrawable background;

    //Contructor
    public CreationAdapter(Context context, ArrayList<Model_class> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CreationHolder(LayoutInflater.from(context).inflate(R.layout.creation_items , parent , false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CreationHolder creationHolder = (CreationHolder) holder;
        Model_class model = items.get(position);
        background = model.gifDrawable;

        creationHolder.image.setBackground(background);

        // A new listener per bind ties the click to the model at this position, so a recycled
        // holder opens the item it now shows, not an earlier one.
        creationHolder.image.setOnClickListener(new OpenGifListener(this , model));

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class CreationHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public CreationHolder(@NonNull View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.creation_image);
        }
    }
}
