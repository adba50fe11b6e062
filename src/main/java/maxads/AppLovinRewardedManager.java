package maxads;

import android.app.Activity;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;

import java.util.LinkedList;

import config.AdConfig;
import consent.ConsentInitializer;

/**
 * The AppLovin MAX twin of ads.RewardAdManager. The screen that shows an ad sets its own listener
 * on it (reward, hide) and preloads the next one.
 */
public class AppLovinRewardedManager {
    public static final AppLovinRewardedManager INSTANCE = new AppLovinRewardedManager();

    private static final String AD_UNIT_ID = "YOUR_MAX_REWARDED_AD_UNIT_ID";

    private final LinkedList<MaxRewardedAd> rewardAds = new LinkedList<>();
    private boolean loading = false;
    private ReadyListener listener;

    private void loadAd(Activity activity) {
        if (!AdConfig.isRewardEnabled()) {
            return;
        }
        if (loading)
            return;

        loading = true;
        final MaxRewardedAd ad = MaxRewardedAd.getInstance(AD_UNIT_ID, activity);
        ad.setListener(new MaxRewardedAdListener() {
            @Override
            public void onAdLoaded(MaxAd maxAd) {
                loading = false;
                synchronized (AppLovinRewardedManager.this) {
                    rewardAds.add(ad);
                }
                if (listener != null) {
                    listener.onAdReady();
                }
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                loading = false;
                Log.d("AppLovinRewardManager", adUnitId + " onAdLoadFailed: " + error.getMessage());
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {
            }

            @Override
            public void onAdHidden(MaxAd maxAd) {
            }

            @Override
            public void onAdClicked(MaxAd maxAd) {
            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError error) {
            }

            @Override
            public void onUserRewarded(MaxAd maxAd, MaxReward reward) {
            }
        });
        ad.loadAd();
    }

    public void preload(Activity activity) {
        ConsentInitializer.INSTANCE.runWithActivity(activity, "AppLovinRewardedManager.loadAd", this::loadAd);
    }

    public synchronized MaxRewardedAd pollAd(Activity activity) {
        if (activity == null) {
            return null;
        }
        try {
            return rewardAds.poll();
        } finally {
            if (rewardAds.isEmpty()) {
                preload(activity);
            }
        }
    }

    public synchronized boolean hasAd() {
        return !rewardAds.isEmpty();
    }

    public void setListener(ReadyListener thisListener) {
        listener = thisListener;
    }

    public void removeListener(ReadyListener thisListener) {
        if (listener == thisListener) {
            listener = null;
        }
    }

    public interface ReadyListener {
        void onAdReady();
    }
}
