// Stand-in for the Google Mobile Ads SDK (play-services-ads), which can't be had here: AdListener.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
