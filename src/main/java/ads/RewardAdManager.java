/*
 * Keeps a queue of loaded rewarded ads, filled one request at a time behind AdSdkInitGate. loadAd
 * returns early when rewards are disabled in AdConfig or when a load is running. Its callback
 * clears loading, appends the ad and tells the single listener. pollAd gives out the oldest ad and
 * starts a reload once the queue is empty.
 */
package ads;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import config.AdConfig;

import com.bribevex.games.util.AdUnitIds;

import java.util.LinkedList;

public class RewardAdManager {
    public static final RewardAdManager INSTANCE = new RewardAdManager();

    private final LinkedList<RewardedAd> rewardAds = new LinkedList<>();
    /**
     * Set before a request and cleared in both load callbacks, so at most one request is in
     * flight.
     */
    private boolean loading = false;
    private RewardReadyListener listener;

    private void requestLoad(Activity activity) {
        loadAd(activity);
    }

    private void loadAd(Activity context) {
        if (!AdConfig.isRewardEnabled()) {
            return;
        }

        Log.v("AppRewardAdManager", "load RewardAd ========================");

        if (loading)
            return;

        loading = true;

        AdRequest adRequest =
                new AdRequest.Builder().build();

        RewardedAd.load(
                context,
                AdUnitIds.resultBannerAdUnitId,
                adRequest,
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedAd rewardAd) {
                        loading = false;
                        rewardAds.add(rewardAd);
                        Log.d("AppRewardAdManager", "Ad was loaded.");
                        // Notified on every successful load, not only the first one.
                        if (listener != null) {
                            listener.onRewardReady();
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        Log.d("AppRewardAdManager", adError.toString());
                        loading = false;
                    }
                });
    }

    public void preload(Activity activity) {
        AdSdkInitGate.INSTANCE.runWithActivity(activity, "AppRewardAdManager.loadAd", this::requestLoad);
    }


    public void removeListener(RewardReadyListener thisListener) {
        // Cleared only when the caller's listener is the registered one, so a newer listener
        // survives.
        if (listener == thisListener) {
            listener = null;
        }
    }

    public synchronized RewardedAd pollAd(Activity activity) {
        if (null==activity) {
            return null;
        }
        try{
            if (rewardAds.size() <= 0)
                return null;

            return rewardAds.poll();
        }finally {
            // In finally, so the check runs after the ad is removed: polling the last ad, or
            // polling an empty queue, both start a load. A null activity returns before the try
            // and triggers nothing.
            if (rewardAds.size() == 0) {
                preload(activity);
            }
        }
    }

    public boolean hasAd() {
        return rewardAds.size() > 0;
    }

    public void setListener(RewardReadyListener thisListener) {
        listener = thisListener;
    }

    public interface RewardReadyListener {
        public void onRewardReady();
    }
}
