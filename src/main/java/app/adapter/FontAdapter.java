/*
 * Fills a dialog list with one row per font file name, each row showing the name in its own
 * typeface. getCount follows the list size, and getView builds a row from the name at a position.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import talverel.oneffectanda.nimationmaker.R;

//this class is created for showing fonts in the dialogue
public class FontAdapter extends BaseAdapter {

    public ArrayList<String> font_path;
    public Context context;

    public FontAdapter(ArrayList font_path, Context context) {
        this.font_path = font_path;
        this.context = context;
    }

    @Override
    public int getCount() {
        return font_path.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new row on every call instead of reusing convertView, and reloads the
        // typeface each time.
        View view = LayoutInflater.from(context).inflate(R.layout.custom_dialog_layout , parent , false);

        TextView fontText = view.findViewById(R.id.text_fonts);
        String font = font_path.get(position);
        // The label is the name without its last extension, e.g. "Lobster.ttf" becomes "Lobster";
        // each name must contain a dot, since lastIndexOf returns -1 otherwise and substring(0,
        // -1) throws.
        fontText.setText(font.substring(0 , font.lastIndexOf(".")));
        // The font is loaded from the Fonts asset folder, so names must match files there exactly.
        Typeface typeface = Typeface.createFromAsset(context.getAssets() , "Fonts/"+font);
        fontText.setTypeface(typeface);
        return view;
    }
}
