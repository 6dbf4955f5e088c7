package app.core.common.listeners;

import android.view.View;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import app.ui.listeners.MainVideoCallback;
import talverel.oneffectanda.nimationmaker.activity.MainActivity;

/**
 * Keeps a loaded AdMob native ad on the host, follows its video and shows the native container.
 */
public class MainNativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final MainActivity host;

    public MainNativeAdListener(MainActivity host) { this.host = host; }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        host.unifiedNativeAd = unifiedNativeAd;
        unifiedNativeAd.getVideoController().setVideoLifecycleCallbacks(new MainVideoCallback(host));
        host.nativeAdContainer.setVisibility(View.VISIBLE);
    }
}
