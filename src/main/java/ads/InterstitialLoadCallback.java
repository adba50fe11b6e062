/*
 * Receives the result of one interstitial load and writes it back into the manager that started
 * it. It keeps that Activity for later reloads.
 */
package ads;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    final InterstitialAdManager manager;
    final Activity activity;

    InterstitialLoadCallback(InterstitialAdManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // handle the error.
        manager.loading = false;
        // A failure only clears loading and schedules no reload, so the next attempt comes from a
        // later preload or pollAd.
        Log.d("AppAdMobInterAdManager", loadAdError.toString());
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        manager.loading = false;
        // Attached before queuing, so a dismissal or a failure to show triggers a preload with the
        // stored Activity.
        interstitialAd.setFullScreenContentCallback(new InterstitialContentCallback(this));
        manager.adQueue.add(interstitialAd);

        Log.d("AppAdMobInterAdManager", "Ad was loaded.");
        if (manager.loadListener != null) {
            manager.loadListener.onAdReady();
        }
    }
}
