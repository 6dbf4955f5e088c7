/*
 * Holds one fixed percentage and, each time it is run, sets that value on the host's loading view.
 */
package app.ui.listeners;

import talverel.oneffectanda.nimationmaker.activity.AnimationActivity;

public class AnimationProgressUpdater implements Runnable {
    public final AnimationActivity host;
    /**
     * Percentage passed unchanged to the loading view's setPercent.
     */
    public final int p;

    public AnimationProgressUpdater(AnimationActivity host, int p) { this.host = host; this.p = p; }

    @Override
    public void run() {
        host.loadingView.setPercent(p);
    }
}
