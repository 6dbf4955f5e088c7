package app.ui.listeners;

import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;

import app.adapter.FontAdapter;
import talverel.oneffectanda.nimationmaker.activity.AnimationActivity;

public class FontItemClickListener implements AdapterView.OnItemClickListener {
    public final AnimationActivity host;
    public final FontAdapter fontList;

    public FontItemClickListener(AnimationActivity host, FontAdapter fontList) {
        this.host = host;
        this.fontList = fontList;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The position indexes fontList.font_path, so that list's order must match the adapter's
        // rows.
        final String selectedFont = fontList.font_path.get(position);

        // Apply the selected font to the main text view
        host.customFont = Typeface.createFromAsset(host.getAssets(), "Fonts/" + selectedFont);
        host.animatedTextView.setTypeface(host.customFont);

        // Font file names must contain a dot. For example "Roboto.ttf" shows as "Roboto", but with
        // no dot lastIndexOf gives -1 and substring throws.
        String displayName = selectedFont.substring(0, selectedFont.lastIndexOf("."));
        host.fontPreview.setText(displayName);
        host.fontPreview.setTypeface(host.customFont);

        // Dismiss the dialog after selection
        host.fontDialog.dismiss();
    }
}
