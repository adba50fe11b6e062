/*
 * Static ad settings, read lazily from a classpath properties file: value loads the file on first
 * use, then prefers a system property over the file entry. Flags parse as booleans and numbers as
 * ints, so a missing or malformed entry reads as false or 0. Each per-format switch also needs the
 * master ads_enabled flag, and several methods only call another one.
 */
package config;

import android.util.Log;

import java.io.InputStream;
import java.util.Properties;

import ads.AdNetwork;

/**
 * Ad switches and thresholds, read from ad_config.properties, which ships with the app. A system
 * property "ads.&lt;key&gt;" overrides the file's value, so a run can switch the network.
 */
public class AdConfig {

    private static final AdConfig INSTANCE = new AdConfig();

    /**
     * volatile so that a load on one thread is seen by the others. Concurrent first reads may each
     * load the file, and the last assignment wins.
     */
    private static volatile Properties settings;

    public static AdConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Reads the settings file again, with the system properties applied on top.
     */
    public static void initConfig() {
        Properties loaded = new Properties();
        try (InputStream in = AdConfig.class.getClassLoader().getResourceAsStream("ad_config.properties")) {
            if (in != null) loaded.load(in);
        } catch (Exception e) {
            Log.e("AdConfig", "ad settings not readable", e);
        }
        // Assigned only after loading, so readers never see a half-filled Properties; a missing or
        // unreadable file leaves it empty rather than null.
        settings = loaded;
    }

    private static String value(String key) {
        if (settings == null) initConfig();
        // Example: with reuse_days=7 in the file and the system property ads.reuse_days set to 3,
        // getReuseDays returns 3.
        return System.getProperty("ads." + key, settings.getProperty(key));
    }

    private static boolean flag(String key) {
        return Boolean.parseBoolean(value(key));
    }

    private static int number(String key) {
        try {
            // trim allows spaces around the digits. A missing key gives null, whose trim throws,
            // so the result falls back to 0.
            return Integer.parseInt(value(key).trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static boolean isEnabled() {
        return flag("ads_enabled");
    }

    public static boolean isAdsEnabled() {
        return isEnabled();
    }

    public static boolean useAdMob() {
        // Any value that fromKey does not map to ADMOB, a missing key included, makes
        // isAppLovinEnabled true.
        return AdNetwork.fromKey(value("network")) == AdNetwork.ADMOB;
    }

    public static boolean isGoogleAdsEnabled() {
        return useAdMob();
    }

    public static boolean isAdmobEnabled() {
        return useAdMob();
    }

    public static boolean isAppLovinEnabled() {
        return !useAdMob();
    }

    public static boolean isSplashAdEnabled() {
        return isEnabled() && flag("splash_ad_enabled");
    }

    public static boolean isNativeAdEnabled() {
        return isEnabled() && flag("native_ad_enabled");
    }

    public static boolean isInterstitialEnabled() {
        return isEnabled() && flag("interstitial_enabled");
    }

    public static boolean isRewardEnabled() {
        return isEnabled() && flag("rewarded_enabled");
    }

    public static boolean isRewardedEnabled() {
        return isRewardEnabled();
    }

    public static int getInterstitialMinDays() {
        return number("interstitial_min_days");
    }

    public static int getInterstitialMinDownloads() {
        return number("interstitial_min_downloads");
    }

    public static int getRewardedMinDownloads() {
        return number("rewarded_min_downloads");
    }

    public static int getReuseDays() {
        return number("reuse_days");
    }

    public static int getMinRomCount() {
        return number("min_rom_count");
    }

    public static int getRewardThreshold() {
        return number("reward_threshold");
    }
}
