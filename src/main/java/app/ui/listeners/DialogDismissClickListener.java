/*
 * Closes the host's font dialog when the bound view is clicked, leaving the activity and its
 * current font unchanged.
 */
package app.ui.listeners;

import android.view.View;

import talverel.oneffectanda.nimationmaker.activity.AnimationActivity;

public class DialogDismissClickListener implements View.OnClickListener {
	public final AnimationActivity host;
	public DialogDismissClickListener(AnimationActivity host) { this.host = host; }
	@Override public void onClick(View view) { host.fontDialog.dismiss(); }
}
