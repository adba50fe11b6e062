// Stand-in for the Google Mobile Ads SDK (play-services-ads), which can't be had here: RewardItem (the app reads no member of it).
package com.google.android.gms.ads.rewarded;

/**
 * Lacks the SDK's getAmount and getType.
 */
public class RewardItem {
}
