/*
 * Loads AppLovin MAX interstitials into the MaxAdQueue when interstitials are enabled and no other
 * load is running. The listener set on each ad feeds the queue when it loads and records the show
 * time when it is displayed. It starts the next load once the ad is hidden or fails to display, so
 * a fresh ad follows each show.
 */
package maxads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

import com.bribevex.games.util.AppPreferences;

import config.AdConfig;

/**
 * The AppLovin MAX twin of ads.InterstitialAdManager: a FIFO of loaded interstitials. A shown ad
 * records the show time that the 5-minute spacing between interstitials reads.
 */
public class AppLovinInterstitialManager extends MaxAdQueue<MaxInterstitialAd> {
    public static final AppLovinInterstitialManager INSTANCE = new AppLovinInterstitialManager();

    private static final String AD_UNIT_ID = "YOUR_MAX_INTERSTITIAL_AD_UNIT_ID";

    @Override
    protected void loadAd(Activity activity) {
        // Checked before any ad is created: a disabled config returns before startLoading runs, so
        // the loading flag stays clear, and a load already in flight creates nothing.
        if (!AdConfig.isInterstitialEnabled() || !startLoading()) {
            return;
        }
        final MaxInterstitialAd ad = new MaxInterstitialAd(AD_UNIT_ID, activity);
        ad.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd maxAd) {
                onLoaded(ad);
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                onLoadFailed("AppLovinInterManager", adUnitId, error);
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {
                AppPreferences.recordInterAdShowTime();
            }

            @Override
            public void onAdHidden(MaxAd maxAd) {
                // activity is the one that loaded this ad, captured by the listener and reused for
                // the next load.
                preload(activity);
            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError error) {
                preload(activity);
            }

            @Override
            public void onAdClicked(MaxAd maxAd) {
            }
        });
        ad.loadAd();
    }
}
