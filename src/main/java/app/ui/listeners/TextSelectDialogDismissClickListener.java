/*
 * Closes the given dialog and then finishes the text selection activity on click, dismissing first
 * so the dialog is not left on a finishing activity.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import talverel.oneffectanda.nimationmaker.activity.Text_select_activity;

public class TextSelectDialogDismissClickListener implements View.OnClickListener {
	public final Text_select_activity host;
	public final Dialog dialog;
	public TextSelectDialogDismissClickListener(Text_select_activity host, Dialog dialog) { this.host = host; this.dialog = dialog; }
	@Override public void onClick(View view) { dialog.dismiss(); host.finish(); }
}
