// Stand-in for the Google Mobile Ads SDK (play-services-ads), which can't be had here: the shared part of the full-screen formats (not an SDK name): loads succeed on the main looper; show reports shown, then dismissed.
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public abstract class FullScreenAd {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private FullScreenContentCallback callback;
    private boolean shown;

    protected FullScreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    protected static <T extends FullScreenAd> void deliver(T ad, AdRequest request, AdLoadCallback<T> callback) {
        // Always succeeds, ignoring the request; the SDK may report onAdFailedToLoad.
        MAIN.post(() -> callback.onAdLoaded(ad));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** Shows once: a second show reports a failure, as an ad can only be shown once. */
    protected void present(Activity activity, Runnable whileShown) {
        MAIN.post(() -> {
            FullScreenContentCallback cb = callback;
            if (shown || activity == null || activity.isFinishing()) {
                if (cb != null) cb.onAdFailedToShowFullScreenContent(new AdError(1, "The ad can't be shown.", "com.google.android.gms.ads"));
                return;
            }
            shown = true;
            if (cb != null) cb.onAdShowedFullScreenContent();
            if (whileShown != null) whileShown.run();
            // Reports dismissed at once; the SDK waits until the user closes the ad.
            if (cb != null) cb.onAdDismissedFullScreenContent();
        });
    }
}
