package ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import com.bribevex.games.util.AppPreferences;

/**
 * Each closed or failed ad triggers a reload using the activity from the load that produced it.
 */
class InterstitialContentCallback extends FullScreenContentCallback {
    final InterstitialLoadCallback loadCallback;

    InterstitialContentCallback(InterstitialLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // called when fullscreen content is dismissed
        // load a new ad
        loadCallback.manager.preload(loadCallback.activity);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // called when fullscreen content failed to show
        // load a new ad
        loadCallback.manager.preload(loadCallback.activity);
    }

    /**
     * Only an actual show is recorded. A failed show reloads without recording a time.
     */
    @Override
    public void onAdShowedFullScreenContent() {
        // called when fullscreen content is shown

        AppPreferences.recordInterAdShowTime();
    }
}
