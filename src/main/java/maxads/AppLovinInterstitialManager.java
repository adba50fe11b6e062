package maxads;

import android.app.Activity;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

import com.bribevex.games.util.AppPreferences;

import java.util.LinkedList;

import config.AdConfig;
import consent.ConsentInitializer;

/**
 * The AppLovin MAX twin of ads.InterstitialAdManager: a FIFO of loaded interstitials. A shown ad
 * records the show time that the 5-minute spacing between interstitials reads.
 */
public class AppLovinInterstitialManager {
    public static final AppLovinInterstitialManager INSTANCE = new AppLovinInterstitialManager();

    private static final String AD_UNIT_ID = "YOUR_MAX_INTERSTITIAL_AD_UNIT_ID";

    private final LinkedList<MaxInterstitialAd> adQueue = new LinkedList<>();
    private boolean loading = false;
    private ReadyListener loadListener;

    private void loadAd(Activity activity) {
        if (!AdConfig.isInterstitialEnabled()) {
            return;
        }
        if (loading)
            return;

        loading = true;
        final MaxInterstitialAd ad = new MaxInterstitialAd(AD_UNIT_ID, activity);
        ad.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd maxAd) {
                loading = false;
                synchronized (AppLovinInterstitialManager.this) {
                    adQueue.add(ad);
                }
                if (loadListener != null) {
                    loadListener.onAdReady();
                }
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                loading = false;
                Log.d("AppLovinInterManager", adUnitId + " onAdLoadFailed: " + error.getMessage());
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {
                AppPreferences.recordInterAdShowTime();
            }

            @Override
            public void onAdHidden(MaxAd maxAd) {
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

    public void preload(Activity activity) {
        ConsentInitializer.INSTANCE.runWithActivity(activity, "AppLovinInterstitialManager.loadAd", this::loadAd);
    }

    /**
     * Returns null for a null activity or an empty queue; an empty queue afterwards starts a
     * refill.
     */
    public synchronized MaxInterstitialAd pollAd(Activity activity) {
        if (activity == null) {
            return null;
        }
        try {
            return adQueue.poll();
        } finally {
            if (adQueue.isEmpty()) {
                preload(activity);
            }
        }
    }

    public synchronized boolean hasAd() {
        return !adQueue.isEmpty();
    }

    public void setListener(ReadyListener listener) {
        loadListener = listener;
    }

    public void removeListener(ReadyListener listener) {
        if (loadListener == listener) {
            loadListener = null;
        }
    }

    public interface ReadyListener {
        void onAdReady();
    }
}
