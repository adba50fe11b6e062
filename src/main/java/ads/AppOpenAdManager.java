package ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Date;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import com.bribevex.games.util.AdUnitIds;

/**
 * Holds at most one app-open ad. This is not a singleton: each instance has its own ad and flags.
 */
public class AppOpenAdManager {

    /**
     * Interface definition for a callback to be invoked when an app open ad is complete.
     */
    public interface AppOpenClosedListener {
        void onAdClosed();
    }

    private AppOpenAd loadedAd = null;
    private boolean loading = false;
    private boolean showing = false;
    // Time at which the app open ad was loaded.
    private long loadTimeMillis = 0;

    private static final String adUnitId = AdUnitIds.splashAdUnitId;

    private void requestLoad(Activity activity) {
        loadAd(activity);
    }

    /**
     * Request an ad.
     */
    private void loadAd(Context context) {
        // Do not load ad if there is an unused ad or one is already loading.
        if (loading || isAdAvailable()) {
            return;
        }

        loading = true;

        // The request gives up on HTTP after 3000 ms, that is, 3 seconds.
        AdRequest request = new AdRequest.Builder().setHttpTimeoutMillis(3000).build();
        AppOpenAd.load(context, adUnitId, request,
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        loadedAd = ad;
                        loading = false;
                        Log.d(LOG_TAG, "onAdLoaded.");
                        // Wall-clock time of the successful load.
                        loadTimeMillis = (new Date()).getTime();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        loading = false;
                        Log.d(LOG_TAG, "onAdFailedToLoad: " + loadAdError.getMessage());
                    }
                });
    }

    /**
     * Check if ad exists and can be shown.
     */
    public boolean isAdAvailable() {
        return loadedAd != null;
    }

    public void preload(Activity activity) {
        AdSdkInitGate.INSTANCE.runWithActivity(activity, "AppOpenAdManager.loadAd", this::requestLoad);
    }

    /**
     * Show the ad if one isn't already showing.
     */
    public void showAd(final Activity activity, AppOpenClosedListener listener) {
        // If the app open ad is already showing, do not show the ad again.
        if (showing) {
            Log.d(LOG_TAG, "The app open ad is already showing.");
            return;
        }

        // If the app open ad is not available yet, invoke the callback then load the ad.
        if (!isAdAvailable()) {
            Log.d(LOG_TAG, "The app open ad is not ready yet.");
            // Called synchronously before the reload is queued, so the caller can continue
            // immediately. The listener must not be null here.
            listener.onAdClosed();
            preload(activity);
            return;
        }

        Log.d(LOG_TAG, "Will show ad.");

        // Replaced on every show, so this activity and listener are the ones notified and used for
        // the next load.
        loadedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            /** Called when fullscreen content is dismissed. */
            @Override
            public void onAdDismissedFullScreenContent() {
                // Set the reference to null so isAdAvailable() returns false.
                loadedAd = null;
                // Both fields are reset before the listener runs, so state is consistent if the
                // listener calls back into this manager.
                showing = false;

                Log.d(LOG_TAG, "onAdDismissedFullScreenContent.");

                listener.onAdClosed();
                // Reloads with the same activity. runWithActivity drops the load if that activity
                // has finished.
                preload(activity);
            }

            /** Called when fullscreen content failed to show. */
            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Set the reference to null so isAdAvailable() returns false.
                loadedAd = null;
                showing = false;

                Log.d(LOG_TAG, "onAdFailedToShowFullScreenContent: " + adError.getMessage());

                listener.onAdClosed();
                preload(activity);
            }

            /** Called when fullscreen content is shown. */
            @Override
            public void onAdShowedFullScreenContent() {
                Log.d(LOG_TAG, "onAdShowedFullScreenContent.");
            }
        });
        // Set before show(), so a showAd call arriving while the ad is on screen returns early.
        showing = true;
        loadedAd.show(activity);
    }


    private static final String LOG_TAG = "AppOpenAdManager";
}
