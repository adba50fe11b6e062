// Stand-in for the Google Mobile Ads SDK (play-services-ads), which can't be had here: RewardedAd. Show reports shown, the reward, then dismissed.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd extends FullScreenAd {
    private RewardedAd(String adUnitId) {
        super(adUnitId);
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        deliver(new RewardedAd(adUnitId), request, callback);
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        // Rewards every show at once; the SDK rewards only an ad watched through.
        present(activity, () -> listener.onUserEarnedReward(new RewardItem()));
    }
}
