/*
 * Keeps a queue of loaded interstitial ads and loads them one request at a time behind
 * AdSdkInitGate. loadAd starts a request unless interstitials are disabled in AdConfig or a load
 * is running. InterstitialLoadCallback then clears loading, enqueues the ad and notifies the
 * single listener. pollAd hands ads out and starts a refill once the queue is empty.
 */
package ads;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import config.AdConfig;

import com.bribevex.games.util.AdUnitIds;

import java.util.LinkedList;

public class InterstitialAdManager {
    public static final InterstitialAdManager INSTANCE = new InterstitialAdManager();

    /**
     * Package-private so InterstitialLoadCallback can append ads and reset loading.
     */
    final LinkedList<InterstitialAd> adQueue = new LinkedList<>();
    boolean loading = false;
    InterstitialReadyListener loadListener;

    private void requestLoad(Activity activity) {
        loadAd(activity);
    }

    private void loadAd(Activity activity) {
        if (!AdConfig.isInterstitialEnabled()) {
            return;
        }
        if (loading)
            return;

        loading = true;
        InterstitialAd.load(activity, AdUnitIds.rewardInterstitialAdUnitId,
                new AdRequest.Builder().build(), new InterstitialLoadCallback(this, activity));
    }

    public void removeListener(InterstitialReadyListener listener) {
        // Cleared only if it is still the registered listener, so removing an old listener leaves
        // a newer one in place.
        if (loadListener == listener) {
            loadListener = null;
        }
    }

    public synchronized InterstitialAd pollAd(Activity activity) {
        if (activity == null) {
            return null;
        }
        try {
            if (adQueue.size() <= 0)
                return null;

            return adQueue.poll();
        } finally {
            // Runs after the poll: with one ad queued the caller gets it and a reload starts, and
            // with none it gets null and a reload starts; a null activity returns before the try
            // and starts nothing.
            if (adQueue.size() == 0) {
                preload(activity);
            }
        }
    }

    public synchronized boolean hasAd() {
        return adQueue.size() > 0;
    }

    public void preload(Activity activity) {
        AdSdkInitGate.INSTANCE.runWithActivity(activity, "AppAdMobInterAdManager.loadAd",this::requestLoad);
    }

    public void setListener(InterstitialReadyListener listener) {
        loadListener = listener;
    }

    public interface InterstitialReadyListener {
        void onAdReady();
    }

}
