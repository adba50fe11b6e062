/*
 * Loads AppLovin MAX rewarded ads into the MaxAdQueue when rewarded ads are enabled and no other
 * load is running. Its listener only reports load success or failure to the queue. The display,
 * hide, click and reward callbacks do nothing here, so, unlike the interstitial manager, nothing
 * records a show or reloads after one.
 */
package maxads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;

import config.AdConfig;

/**
 * The AppLovin MAX twin of ads.RewardAdManager. The screen that shows an ad sets its own listener
 * on it (reward, hide) and preloads the next one.
 */
public class AppLovinRewardedManager extends MaxAdQueue<MaxRewardedAd> {
    public static final AppLovinRewardedManager INSTANCE = new AppLovinRewardedManager();

    private static final String AD_UNIT_ID = "YOUR_MAX_REWARDED_AD_UNIT_ID";

    @Override
    protected void loadAd(Activity activity) {
        // With rewards disabled, the method returns before startLoading, so the loading flag stays
        // clear for a later load.
        if (!AdConfig.isRewardEnabled() || !startLoading()) {
            return;
        }
        final MaxRewardedAd ad = MaxRewardedAd.getInstance(AD_UNIT_ID, activity);
        ad.setListener(new MaxRewardedAdListener() {
            @Override
            public void onAdLoaded(MaxAd maxAd) {
                onLoaded(ad);
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                onLoadFailed("AppLovinRewardManager", adUnitId, error);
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
        // loadAd only starts the request; the result arrives later through the listener above,
        // which clears the loading flag either way.
        ad.loadAd();
    }
}
