/*
 * Shows a full-screen launch screen, creates the notification channel on Android O and later, and
 * then opens HomeActivity. With splash ads on and Google ads enabled, it preloads an app open ad
 * and polls for it on a Handler every 100 ms. It shows the ad if it becomes available and moves to
 * Home when the ad closes or the countdown runs out. With AppLovin it only preloads its splash ad
 * and goes straight on. Pending countdown messages are removed in onDestroy.
 */
package com.bribevex.notes;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.ActionBar;

import app.pkg.AppInfoUtils;

import app.ui.binding.SplashBinding;

import ads.AppOpenAdManager;

import config.AdConfig;

import applovin.SplashAdLoader;

import trace.TraceLog;

import base.BaseActivity;

public class SplashActivity extends BaseActivity {

    private CountdownHandler handler;
    private AppOpenAdManager splashAd;
    /**
     * True only on the Google app open ad path. It lets onResume show an ad that finished loading
     * while the activity was paused.
     */
    private boolean waitingForAd;
    private SplashBinding binding;

    @Override
    protected View getContentView() {
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TraceLog.log("SplashActivity.onCreate");
        binding = SplashBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        handler = new CountdownHandler();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.hide();
        int version = Build.VERSION.SDK_INT;
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        if (version >= Build.VERSION_CODES.O) {
            String channelId = AppInfoUtils.getMetaData("com.google.firebase.messaging.default_notification_channel_id");
            String name = AppInfoUtils.getMetaData("com.google.firebase.messaging.default_notification_channel_id");
            Log.v("Main2Activity", "channelId:"+channelId);
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(new NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_LOW));
        }
        if (AdConfig.isSplashAdEnabled()) {
            if (AdConfig.isGoogleAdsEnabled()) {
                splashAd = new AppOpenAdManager();
                waitingForAd = true;
                loadSplashAd();
                // 20 ticks at 100 ms each give roughly a two second wait: the messages carry 20,
                // 19 and so on, and the one carrying 1 opens Home.
                scheduleCountdown(20);
                return;
            }
            if (AdConfig.isAppLovinEnabled()) {
                SplashAdLoader.INSTANCE.preload(this);
            }
        }
        openHome();
    }

    /**
     * The tick count rides in msg.obj under what 1, which cancelCountdown removes along with what
     * 2.
     */
    private void scheduleCountdown(int ticks) {
        Message message = handler.obtainMessage(1, ticks);
        handler.sendMessageDelayed(message, 100);
    }

    private void loadSplashAd() {
        splashAd.preload(this);
    }

    private void cancelCountdown() {
        handler.removeMessages(1);
        handler.removeMessages(2);
    }

    private void openHome() {
        // The launch extras (a tapped push message's data) go on to Home, which routes them.
        startActivity(new Intent(this, HomeActivity.class).putExtras(getIntent()));
        // finish takes the splash off the back stack, so Back from Home does not return here.
        finish();
    }

    private class CountdownHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    int remaining = (Integer) msg.obj;
                    // Once the ad is shown, no further tick is scheduled and Home opens only from
                    // onAdClosed; otherwise the count drops by one every 100 ms.
                    if (remaining > 1) {
                        if (splashAd != null && splashAd.isAdAvailable()) {
                            splashAd.showAd(SplashActivity.this, new AppOpenAdManager.AppOpenClosedListener() {
                                @Override
                                public void onAdClosed() {
                                    openHome();
                                }
                            });
                        } else {
                            scheduleCountdown(remaining - 1);
                        }
                    } else {
                        openHome();
                    }
                    break;
                case 2:
                    openHome();
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing queued ticks stops a late message from opening Home after this activity is
        // gone.
        cancelCountdown();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (waitingForAd && splashAd != null && splashAd.isAdAvailable()) {
            splashAd.showAd(this, new AppOpenAdManager.AppOpenClosedListener() {
                @Override
                public void onAdClosed() {
                    openHome();
                }
            });
        }
    }
}
