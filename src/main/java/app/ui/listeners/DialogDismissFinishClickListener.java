/*
 * Dismisses the given dialog and then finishes the host activity on click.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import talverel.oneffectanda.nimationmaker.activity.AnimationActivity;

public class DialogDismissFinishClickListener implements View.OnClickListener {
    public final AnimationActivity host;
    public final Dialog dialog;

    public DialogDismissFinishClickListener(AnimationActivity host, Dialog dialog) {
        this.host = host; this.dialog = dialog;
    }

    @Override public void onClick(View view) {
        // Dismissing first keeps the dialog from outliving the window of the finishing activity.
        dialog.dismiss();
        host.finish();
    }
}
