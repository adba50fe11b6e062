/*
 * Keeps small pieces of app state in CacheStore under string keys: JSON copies of AppInfo and
 * KawaksRom records, sets of download ids for each URL, reward flags for each URL and id, and two
 * timestamps. Objects pass through GSONUtil, so only their @Expose fields are stored. The read
 * methods rebuild objects from whatever string CacheStore returns for the key.
 */
package com.bribevex.games.util;

import android.text.TextUtils;

import com.bribevex.games.model.AppInfo;
import com.bribevex.games.model.KawaksRom;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import cache.CacheStore;

public abstract class AppPreferences {

    /**
     * Each URL keeps its own id set under "download_" + url. For example, stored "[3,5]" plus id 5
     * gives the list [3,5,5], then the set {3,5}, which is written back with two entries in
     * HashSet iteration order.
     */
    public static void addDownloadId(String url, int id) {

        String key = "download_" + url;
        String ids = CacheStore.getInstance().getStringWithDefault(key, "");
        List<Integer> idSet;
        if (TextUtils.isEmpty(ids)) {
            idSet = new ArrayList<>();
        } else {
            // parseList converts each array element into an Integer.
            idSet = GSONUtil.parseList(ids, Integer.class);
        }
        idSet.add(id);

        // Going through a HashSet drops the repeated id before the write, so the stored array
        // never holds duplicates.
        String idSetString = GSONUtil.serialize(new HashSet<>(idSet));
        CacheStore.getInstance().putString(key, idSetString, 0L);
    }

    public static AppInfo getAppInfo(int id) {
        String key = "app_" + id;
        String jsonString = CacheStore.getInstance().getString(key);
        return GSONUtil.fromJson(jsonString, AppInfo.class);
    }

    public static long getAppSetupTime() {
        return CacheStore.getInstance().getLong("app_setup_time", 0);
    }

    public static List<Integer> getDownloadIds(String url) {
        String key = "download_" + url;
        String ids = CacheStore.getInstance().getString(key);

        // A null or empty stored string gives a new empty list rather than a parse attempt.
        if (TextUtils.isEmpty(ids)) {
            return new ArrayList<>();
        } else {
            return GSONUtil.parseList(ids, Integer.class);
        }
    }

    public static AppInfo getEmulatorInfo() {
        String jsonString = CacheStore.getInstance().getString("kawaks_emulator");
        return GSONUtil.fromJson(jsonString, AppInfo.class);
    }

    public static long getLastInterAdShowTime() {
        return CacheStore.getInstance().getLong("last_inter_ad_show_time", 0);
    }

    public static KawaksRom getRom(int id) {
        String key = "rom_" + id;
        String jsonString = CacheStore.getInstance().getString(key);

        return GSONUtil.fromJson(jsonString, KawaksRom.class);
    }

    public static boolean isRewardShown(String url, int id) {
        // The key joins url and id with underscores; a pair that was never marked reads as false.
        String key = "reward_showed_" + url + "_" + id;

        return CacheStore.getInstance().getBoolean(key, false);
    }

    public static void recordAppSetupTime() {
        long appSetupTime = CacheStore.getInstance().getLong("app_setup_time", 0);
        // Only the first call writes, because any later call finds a nonzero stored time and keeps
        // it.
        if (0 == appSetupTime) {
            CacheStore.getInstance().putLong("app_setup_time", System.currentTimeMillis(), 0);
        }
    }

    public static void recordInterAdShowTime() {
        CacheStore.getInstance().putLong(
                "last_inter_ad_show_time",
                System.currentTimeMillis(),
                24 * 60 * 60 * 1000);
    }

    public static void markRewardShown(String url, int id) {
        String key = "reward_showed_" + url + "_" + id;

        CacheStore.getInstance().putBoolean(key, true, 0L);
    }

    public static void saveAppInfo(AppInfo appInfo) {
        String key = "app_" + appInfo.getId();
        String jsonString = GSONUtil.serialize(appInfo);

        CacheStore.getInstance().putString(key, jsonString, 0L);
    }

    public static void saveEmulatorInfo(AppInfo emulator) {
        String jsonString = GSONUtil.serialize(emulator);
        // Passes the same one-day value as recordInterAdShowTime, while saveAppInfo and saveRom
        // pass 0.
        CacheStore.getInstance().putString("kawaks_emulator", jsonString, 24 * 60 * 60 * 1000);
    }

    public static void saveRom(KawaksRom rom) {
        String key = "rom_" + rom.getId();
        String jsonString = GSONUtil.serialize(rom);

        CacheStore.getInstance().putString(key, jsonString, 0L);
    }
}
