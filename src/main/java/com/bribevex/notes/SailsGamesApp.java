/*
 * Application subclass that sets up process-wide services. It stores itself in the static
 * instance, runs startup and Firebase initialization, loads the ad config and logs a start event.
 * It also tags Crashlytics reports with a build key and the device id. Ad SDK and consent setup
 * run on a separate thread, and Glide's memory cache is cleared or trimmed under memory pressure.
 */
package com.bribevex.notes;

import android.os.Bundle;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import ads.AdSdkInitGate;

import app.pkg.DeviceInfo;

import trace.TraceLog;

import config.AdConfig;

import consent.ConsentInitializer;

import analytics.AnalyticsManager;

import startup.StartupInitializer;

import base.ActivityTracker;

/**
 * Application class for Sails app initialization.
 */
public class SailsGamesApp extends ActivityTracker {

    /**
     * Set in onCreate, so it is null before the application object has been created.
     */
    public static SailsGamesApp instance;

    @Override
    public boolean shouldInitAnalytics() {
        return false;
    }

    @Override
    public boolean shouldInitPush() {
        return false;
    }

    @Override
    protected void onBeforeInit() {}

    @Override
    public void onCreate() {
        super.onCreate();
        TraceLog.log("SailsGamesApp.onCreate");
        Log.e("App", "====test1 start:" + System.currentTimeMillis());
        instance = this;

        // Initialize Firebase
        StartupInitializer.init(this);
        FirebaseApp.initializeApp(this);

        // Initialize ad config reader
        AdConfig.initConfig();

        // Log app start event
        AnalyticsManager.getInstance().logEvent("sails_app_start", new Bundle());

        String gitVer = "d980f06";
        String deviceId = DeviceInfo.getDeviceId();
        FirebaseCrashlytics.getInstance().setCustomKey("git_ver", gitVer);
        FirebaseCrashlytics.getInstance().setUserId(deviceId);
    }

    @Override
    protected void startBackgroundInit() {
        // A plain thread keeps SDK setup off the calling thread; within it the ad gate starts
        // before consent.
        new Thread(this::initAsyncSdks).start();
    }

    private void initAsyncSdks() {
        AdSdkInitGate.INSTANCE.init(this);
        ConsentInitializer.INSTANCE.init(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Glide.get(this).clearMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // When the UI is hidden the whole memory cache is dropped, and trimMemory then applies
        // Glide's own handling for the level.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            Glide.get(this).clearMemory();
        }
        Glide.get(this).trimMemory(level);
    }
}
