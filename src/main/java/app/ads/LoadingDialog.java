/*
 * Shows a non-cancelable, untitled progress dialog using the activity_pdialog layout on a
 * transparent style.
 */
package app.ads;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import talverel.oneffectanda.nimationmaker.R;

public class LoadingDialog{
    public Dialog dialog;
    public Context context;

    public LoadingDialog(Context context) {
        this.context = context;
    }

    public void show(){
        // Each call builds a new Dialog and replaces the field, so only the latest one can be
        // dismissed through it.
        dialog = new Dialog(this.context, R.style.TransparentBackground);
        // The feature must be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_pdialog);
        // Back presses and outside taps cannot close it, so the caller must dismiss it.
        dialog.setCancelable(false);
        dialog.show();

    }
}
