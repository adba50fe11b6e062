// Stand-in for the Google Mobile Ads SDK (play-services-ads), which can't be had here: AdLoadCallback, the base of the full-screen formats' load callbacks.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
