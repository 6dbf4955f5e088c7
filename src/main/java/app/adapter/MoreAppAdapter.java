/*
 * Shows a list of apps in a RecyclerView, each RadioModel supplying a name and a logo location.
 * Binding writes the name into the title. It then hands the logo string to Glide, which loads it
 * into the image view asynchronously, with the request tied to the adapter's stored context.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.List;

import talverel.oneffectanda.nimationmaker.R;
import talverel.oneffectanda.nimationmaker.model.RadioModel;

//this class is for showing app logo and name
public class MoreAppAdapter extends RecyclerView.Adapter {

    public List<RadioModel> apps;
    public Context context;

    public MoreAppAdapter(Context context, List<RadioModel> apps) {
        this.apps = apps;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent's context, while the Glide request uses the stored context.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_more_app, parent, false);

        return new MoreAppHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MoreAppHolder viewHolder = (MoreAppHolder) holder;


        viewHolder.title.setText(apps.get(position).app_name);

        // setSelected(true) is what lets a TextView with marquee ellipsizing scroll a long name.
        viewHolder.title.setSelected(true);
        // load image
        RequestManager requestManager = Glide.with(context);
        String logo = apps.get(position).logo;
        // Glide replaces any earlier request on the same ImageView, so a recycled row does not end
        // up with a previous row's logo.
        requestManager.load(logo).into(viewHolder.image);
        System.gc();
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    public class MoreAppHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public RelativeLayout layout;
        public TextView title;

        public MoreAppHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.imgmore);
            layout =itemView.findViewById(R.id.relmore);
            title =itemView.findViewById(R.id.adstitle);
        }
    }
}
