// Stand-in for the AppLovin MAX SDK (com.applovin:applovin-sdk, 12.x API), which can't be had here: the shared part of the full-screen formats (not an SDK name): a load succeeds on the main looper; showAd reports displayed, the reward for rewarded ads, then hidden.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

public abstract class MaxFullscreenAd {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final MaxAd ad;
    private MaxAdListener listener;
    private boolean ready;

    MaxFullscreenAd(String adUnitId, MaxAdFormat format) {
        this.ad = new MaxAd(adUnitId, format);
    }

    void setAnyListener(MaxAdListener listener) {
        this.listener = listener;
    }

    MaxAdListener listener() {
        return listener;
    }

    /**
     * Always succeeds after one main-looper post, unlike the SDK, which may call onAdLoadFailed.
     */
    public void loadAd() {
        MAIN.post(() -> {
            ready = true;
            if (listener != null) listener.onAdLoaded(ad);
        });
    }

    public boolean isReady() {
        return ready;
    }

    /** A loaded ad shows once; showing it again before the next load reports a display failure. */
    public void showAd() {
        // Nothing is drawn, unlike the SDK; all the callbacks run within one post.
        MAIN.post(() -> {
            MaxAdListener l = listener;
            if (!ready) {
                if (l != null) l.onAdDisplayFailed(ad, new MaxError(-24, "Ad is not ready"));
                return;
            }
            ready = false;
            if (l != null) l.onAdDisplayed(ad);
            onShown(l, ad);
            if (l != null) l.onAdHidden(ad);
        });
    }

    void onShown(MaxAdListener listener, MaxAd ad) {
    }
}
