/*
 * Gathers the ad unit id strings used across the app as static constants. Each value comes from
 * selectAdUnitId, which returns its second argument, so every constant holds the second string of
 * its pair. Several constants are aliases that copy another field. Static fields initialize in
 * textual order, so each alias is declared after the field it reads.
 */
package com.bribevex.games.util;

public abstract class AdUnitIds {

    public static final String splashAdUnitId = selectAdUnitId(
            "ca-app-pub-3940256099942544/9257395921",
            "YOUR_AD_UNIT_ID_1");

    public static final String homeBannerAdUnitId = selectAdUnitId(
            "ca-app-pub-3940256099942544/2247696110",
            "YOUR_AD_UNIT_ID_2");

    /**
     * Shares its second string with homeBannerAdUnitId, so both resolve to the same id.
     */
    public static final String detailBannerAdUnitId = selectAdUnitId(
            "ca-app-pub-3940256099942544/1044960115",
            "YOUR_AD_UNIT_ID_2");

    public static final String listNativeAdUnitId = selectAdUnitId(
            "ca-app-pub-3940256099942544/9214589741",
            "YOUR_AD_UNIT_ID_3");

    public static final String interstitialAdUnitId = selectAdUnitId(
            "ca-app-pub-3940256099942544/9214589741",
            "YOUR_AD_UNIT_ID_4");

    /**
     * Has the same second string as interstitialAdUnitId, so the two are equal.
     */
    public static final String rewardAdUnitId = selectAdUnitId(
            "ca-app-pub-3940256099942544/6300978111",
            "YOUR_AD_UNIT_ID_4");

    public static final String exitAdUnitId = selectAdUnitId(
            "ca-app-pub-3940256099942544/2247696110",
            "YOUR_AD_UNIT_ID_5");

    /**
     * Holds the same value as interstitialAdUnitId.
     */
    public static final String downloadInterstitialAdUnitId = interstitialAdUnitId;

    public static final String resultBannerAdUnitId = selectAdUnitId(
            "ca-app-pub-3940256099942544/5224354917",
            "YOUR_AD_UNIT_ID_6");
    /**
     * Has the same second string as resultBannerAdUnitId, so the two are equal.
     */
    public static final String settingsBannerAdUnitId = selectAdUnitId(
            "ca-app-pub-3940256099942544/5354046379",
            "YOUR_AD_UNIT_ID_6");
    public static final String rewardInterstitialAdUnitId = selectAdUnitId(
            "ca-app-pub-3940256099942544/1033173712",
            "YOUR_AD_UNIT_ID_7");

    /**
     * The detail screens' two banners use the units of RomDetailActivity's top and bottom banners.
     */
    public static final String ADMOB_DETAIL_BANNER_1 = detailBannerAdUnitId;
    /**
     * Takes interstitialAdUnitId's value.
     */
    public static final String ADMOB_DETAIL_BANNER_2 = interstitialAdUnitId;

    /**
     * The Kawaks tab's banner uses the same unit as the home tab's banner.
     */
    public static final String bannerAdUnitId = downloadInterstitialAdUnitId;

    /**
     * Always returns the release argument; the splash pair, for example, yields its second string.
     */
    private static String selectAdUnitId(String demo, String release) {
        return release;
    }
}
