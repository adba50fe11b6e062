/*
 * Shows the detail screen for one downloadable app. It reads an id from the launching Intent,
 * shows any cached AppInfo at once, then fetches fresh details and renders again.
 * updateDownloadButton labels a single action button in the adapter's bound detail row as open,
 * install, watch ad or download. Its click handlers lead to startDownloadOrInstall, which installs
 * an APK that already exists or drives a task in the shared download manager, whose
 * downloadListener writes progress, speed and errors back into the same row. Ad managers (AdMob or
 * AppLovin MAX, chosen by AdConfig.useAdMob) call back into updateDownloadButton as ads become
 * ready, and onDestroy detaches every listener and banner.
 */
package com.bribevex.games;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.ixuea.android.downloader.DownloadService;
import com.ixuea.android.downloader.exception.DownloadException;
import com.bribevex.games.model.AppInfo;
import com.bribevex.games.util.AdUnitIds;
import com.bribevex.games.util.AppInstaller;
import com.bribevex.games.util.AppPreferences;
import com.bribevex.games.util.GSONUtil;

import config.AdConfig;

import ads.InterstitialAdManager;
import ads.RewardAdManager;

import maxads.AppLovinInterstitialManager;
import maxads.AppLovinRewardedManager;

import java.io.File;
import java.util.List;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.ixuea.android.downloader.callback.DownloadListener;
import com.ixuea.android.downloader.callback.DownloadManager;
import com.ixuea.android.downloader.domain.DownloadInfo;

import analytics.AnalyticsManager;
import app.api.AppApi;
import common.FileUtils;
import common.TimeUtils;
import app.detail.AppDetailAdapter;
import app.pkg.AppInfo2;
import prefs.AdPromptPrefs;
import app.res.StringRes;
import app.toast.ToastUtil;
import app.ui.binding.ActivityRomDetailBinding;
import app.ui.binding.ResultDetailBinding;

import http.AppInfoRequest;

import base.BaseActivity;

public class AppDetailActivity extends BaseActivity {
    private ActivityRomDetailBinding binding;
    private AppDetailAdapter adapter;
    /**
     * Read from the "appId" extra, and 0 means it was missing, which makes onCreate finish. The
     * same value serves as the download task id and as the key for reward and download records in
     * AppPreferences.
     */
    private int appId;
    /**
     * Starts as the copy cached in AppPreferences and is replaced by each successful fetch. It is
     * null when neither exists, and then updateDownloadButton disables the button.
     */
    private AppInfo appInfo;
    private DownloadManager downloadService;
    /**
     * Task for this app in the download manager. onCreate looks it up by the app id, so a download
     * begun on an earlier visit is picked up again. It is set to null when a task is abandoned, so
     * the next tap builds a fresh one.
     */
    private DownloadInfo downloadTask;

    /**
     * Both AdMob and MAX banner references are kept because the network is chosen on each call
     * through AdConfig.useAdMob. Only the pair for the current choice gets created, and onDestroy
     * destroys whichever exist.
     */
    private MaxAdView topBannerView;
    private MaxAdView bottomBannerView;
    private AdView adMobTopBanner;
    private AdView adMobBottomBanner;

    /**
     * Speed sampling state: the time and byte count of the last accepted sample, and the bytes per
     * second derived from it. downloadListener.onStart resets all three.
     */
    private long lastSpeedSampleTime = 0;
    private long lastSampleBytes = 0;
    private long currentSpeed = 0;

    /**
     * Computed once when the class loads. Every APK is saved directly in the public Downloads
     * folder, so getApkFile and isApkFileComplete find the same file again on later visits.
     */
    private static String downloadDir = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DOWNLOADS
    ).getAbsolutePath();


    /**
     * Kept in final fields because each evaluation of a method reference yields a new object.
     * Holding one instance lets onDestroy pass removeListener the very listener that
     * loadInterstitial and loadRewardedAd registered.
     */
    private final InterstitialAdManager.InterstitialReadyListener interstitialListener =
            this::onInterstitialStateChanged;
    private final AppLovinInterstitialManager.ReadyListener maxInterstitialListener =
            this::onMaxInterstitialStateChanged;
    private final RewardAdManager.RewardReadyListener rewardedListener =
            this::onRewardedStateChanged;
    private final AppLovinRewardedManager.ReadyListener maxRewardedListener =
            this::onMaxRewardedStateChanged;

    /**
     * Decides what to do with a task that already exists. A completed task installs its file, or,
     * if the file is gone, is removed and replaced by a new download. A task still listed as
     * downloading is paused or resumed, and a task in any other state is rebuilt by
     * restartDownload. Exceptions reset the row through handleDownloadError.
     */
    private void resumeExistingDownload(AppInfo appInfo, File apkFile) {
        try {
            if (downloadTask.getStatus() == DownloadInfo.STATUS_COMPLETED) {
                File file = new File(downloadTask.getPath());
                if (FileUtils.exists(file)) {
                    installDownloadedApk();
                } else {
                    cancelDownloadTask();
                    downloadTask = null;
                    startDownload(appInfo, apkFile);
                }

                // Returning here keeps a completed task from reaching the pause/resume toggle
                // below.
                return;
            }
            if (downloadService.findAllDownloading().contains(downloadTask)) {
                toggleDownload();
            } else {
                restartDownload(appInfo, apkFile);
            }
        } catch (Exception e) {
            handleDownloadError("Failed to handle existing download", e);
        }
    }

    /**
     * Binding of the detail row the adapter bound last. It is null until the RecyclerView has laid
     * that row out, so callers either skip their update or post a retry.
     */
    private ResultDetailBinding getBinding() {
        return adapter != null ? adapter.getLastBinding() : null;
    }

    /**
     * Renders from the current appInfo. The button update is posted rather than run directly, so
     * it happens after the adapter has had a chance to bind the row with the new data.
     */
    private void refreshUi() {
        if (appInfo == null) {
            adapter.setAppInfo(null);
            return;
        }
        binding.toolbar.setTitle(appInfo.getName());
        adapter.setAppInfo(appInfo);
        binding.recyclerView.post(this::updateDownloadButton);
    }

    /**
     * Picks the button's label and click handler in priority order. No download URL disables it,
     * and an installed package (user or system) opens its launch activity. A complete local APK
     * offers install; otherwise a rewarded ad is offered when allowed and loaded, else a plain
     * download. Ad managers call this again through runOnUiIfActive when an ad's state changes, so
     * the label can switch to watch ad while the screen is open.
     */
    private void updateDownloadButton() {
        ResultDetailBinding binding = getBinding();
        if (binding == null) {
            // Retries on the next posted frame until the row exists. Each retry reads appInfo
            // again, so a fetch result that arrives later is still used.
            this.binding.recyclerView.post(this::updateDownloadButton);
            return;
        }
        if (appInfo == null || TextUtils.isEmpty(appInfo.getDownloadUrl())) {
            binding.actionButton.setEnabled(false);
            hideTitle(false);
            return;
        }
        binding.actionButton.setEnabled(true);
        hideTitle(false);
        // Checks both installed sources, so preinstalled system packages also get the open action
        // instead of a download.
        if (AppInfo2.isInstalled(appInfo.getPackageName()) || AppInfo2.isInstalledInSystem(appInfo.getPackageName())) {
            binding.actionButton.setText(StringRes.open);
            binding.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent i = new Intent();
                        i.setAction(Intent.ACTION_MAIN);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Launches the explicit component named in AppInfo. A missing activity
                        // throws, and the exception is recorded to Crashlytics instead of crashing
                        // the screen.
                        i.setComponent(new ComponentName(appInfo.getPackageName(), appInfo.getActivityName()));
                        startActivity(i);
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(new Exception("AppDetail Download Click Open Exception." + appInfo.getPackageName(), e));
                    }
                }
            });
        } else if (isApkFileComplete(appInfo)) {
            binding.actionButton.setText(StringRes.install);
            binding.actionButton.setOnClickListener(this::onInstallClicked);
        } else {
            if (isRewardAdAllowed()) {
                // The preload starts here, before readiness is checked, so the first pass often
                // shows download. The rewarded listener then brings this method back to swap in
                // the watch ad label once an ad is cached.
                loadRewardedAd();
                if (isRewardedReady()) {
                    binding.actionButton.setText(StringRes.watchAd);
                    binding.actionButton.setOnClickListener(this::onDownloadClicked);
                } else {
                    setDownloadButtonState(true);
                }
            } else {
                setDownloadButtonState(true);
            }
        }
    }

    /**
     * Installs from the path derived from the app name and URL extension, independent of any
     * download task.
     */
    private void installApk(AppInfo appInfo) {
        File apkFile = getApkFile(appInfo);
        AppInstaller.install(this, apkFile.getAbsolutePath());
    }

    /**
     * Prefers the path stored on a completed task. That path can differ from getApkFile if the
     * name or URL changed after the task was created.
     */
    private void installDownloadedApk() {
        if (isApkDownloaded()) {
            AppInstaller.install(this, downloadTask.getPath());
        } else {
            installApk(appInfo);
        }
    }


    /**
     * Allows an interstitial only when it is enabled in AdConfig and at least five minutes
     * (300,000 ms) have passed since the last one. The configured number of days must also have
     * passed since first setup, and the configured number of downloads must be reached. For
     * example, with a minimum of 2 days, a setup 1 day ago gives 86,400,000 ms, below 172,800,000
     * ms, so no ad. Math.abs makes a setup time in the future count the same as one in the past.
     */
    private boolean isInterstitialAllowed() {
        if (!AdConfig.isInterstitialEnabled()) return false;
        long now = System.currentTimeMillis();
        if (now - AppPreferences.getLastInterAdShowTime() < 5 * 60 * 1000L) return false;
        long installTime = AppPreferences.getAppSetupTime();
        long timeSinceInstall = TimeUtils.elapsedMillis(installTime);
        if (Math.abs(timeSinceInstall) < AdConfig.getInterstitialMinDays() * 86400000L) return false;
        List<Integer> downloadedApps = AppPreferences.getDownloadIds("apk");
        return downloadedApps.size() >= AdConfig.getInterstitialMinDownloads();
    }

    /**
     * Offers a rewarded ad at most once per app. It is refused once the reward for this appId has
     * been recorded or when the app is already in the downloaded list, and it needs the total
     * download count to reach the configured minimum.
     */
    private boolean isRewardAdAllowed() {
        if (!AdConfig.isRewardedEnabled()) return false;
        if (AppPreferences.isRewardShown("apk", appId)) return false;
        List<Integer> downloadedApps = AppPreferences.getDownloadIds("apk");
        return downloadedApps.size() >= AdConfig.getRewardedMinDownloads() && !downloadedApps.contains(appId);
    }

    /**
     * True only for a task the manager reports as completed whose file still exists on disk; a
     * null task gives false.
     */
    private boolean isApkDownloaded() {
        return downloadTask != null
                && downloadTask.getStatus() == DownloadInfo.STATUS_COMPLETED
                && FileUtils.exists(new File(downloadTask.getPath()));
    }

    /**
     * Treats the Downloads file as complete when it exists and its length is within 1023 bytes of
     * the size in AppInfo, or when that size is 0. For example, remote 10,485,760 and local
     * 10,485,000 differ by 760, so the file is complete, while a partial file of 5,000,000 bytes
     * is not. A negative reported size always yields false.
     */
    private boolean isApkFileComplete(AppInfo appInfo) {
        File apkFile = getApkFile(appInfo);
        if (FileUtils.exists(apkFile)) {
            long localSize = apkFile.length();
            long remoteSize = appInfo.getSize();

            // If remote file size is 0 or unknown, trust local file completeness just existing
            if (remoteSize == 0) {
                return true;
            }

            // If sizes match approximately
            if (remoteSize > 0) {
                long sizeDiff = Math.abs(remoteSize - localSize);
                return sizeDiff < 1024; // 1KB tolerance
            }
            return false;
        }
        return false;
    }

    /**
     * Asks the network AdConfig selects whether an ad is cached, without starting a load.
     */
    private boolean isInterstitialReady() {
        return AdConfig.useAdMob()
                ? InterstitialAdManager.INSTANCE.hasAd()
                : AppLovinInterstitialManager.INSTANCE.hasAd();
    }

    private boolean isRewardedReady() {
        return AdConfig.useAdMob()
                ? RewardAdManager.INSTANCE.hasAd()
                : AppLovinRewardedManager.INSTANCE.hasAd();
    }

    /**
     * Classifies a failure as unrecoverable by substrings of its message in capitalised or
     * lowercase form, such as "No space left". A null exception or message counts as recoverable,
     * so the task is kept for resume.
     */
    private boolean isFatalDownloadError(DownloadException exception) {
        if (exception == null) return false;
        String message = exception.getMessage();
        if (message == null) return false;
        return message.contains("space") || message.contains("Space") ||
                message.contains("permission") || message.contains("Permission") ||
                message.contains("invalid") || message.contains("Invalid") ||
                message.contains("corrupted") || message.contains("Corrupted");
    }

    private void onInstallClicked(View v) {
        startDownloadOrInstall(appInfo);
    }

    /**
     * Tries the rewarded ad first, and only when no ad could be obtained does the tap go straight
     * to the download. A shown ad does not start the download. The reward callback marks the
     * reward as earned, which turns the button into a plain download that must be tapped again.
     */
    private void onDownloadClicked(View v) {
        if (!showAdIfAvailable()) {
            startDownloadOrInstall(appInfo);
        }
    }

    /**
     * All four readiness listeners re-evaluate the button through runOnUiThread. Callbacks from
     * any thread are therefore handled on the UI thread, and they are dropped once the activity is
     * finishing or destroyed.
     */
    private void onInterstitialStateChanged() {
        runOnUiIfActive(this::updateDownloadButton);
    }

    private void onMaxInterstitialStateChanged() {
        runOnUiIfActive(this::updateDownloadButton);
    }

    private void onRewardedStateChanged() {
        runOnUiIfActive(this::updateDownloadButton);
    }

    private void onMaxRewardedStateChanged() {
        runOnUiIfActive(this::updateDownloadButton);
    }

    /**
     * Passed to the adapter as a callback in onCreate; onStart loads the two banners directly when
     * the containers already exist.
     */
    private void loadBanners() {
        loadTopBanner();
        loadBottomBanner();
    }

    /**
     * Second guard used inside runOnUiIfActive. The activity may finish between posting and
     * running, so the check is repeated on the UI thread.
     */
    private void runIfActive(Runnable action) {
        if (!isFinishing() && !isDestroyed()) {
            action.run();
        }
    }

    /**
     * Starts the download or install before showing the interstitial, so the transfer runs behind
     * the ad. Whether the ad shows depends on isInterstitialAllowed at the moment of the tap, not
     * when the button was labelled.
     */
    private void onFreeDownloadClicked(boolean checkInterstitial, View v) {
        hideTitle(false);
        startDownloadOrInstall(appInfo);
        if (checkInterstitial && isInterstitialAllowed()) {
            showInterstitialAd();
        }
    }

    /**
     * Recording the reward makes isRewardAdAllowed false for this app, so the refresh below
     * switches the button to a plain download.
     */
    private void onRewardEarned(RewardItem rewardItem) {
        Log.d("AppDetailActivity", "The user earned the reward:" + appId);
        AppPreferences.markRewardShown("apk", appId);
        updateDownloadButton();
    }

    private void showRewardedAd(RewardedAd ad) {
        ad.show(this, this::onRewardEarned);
    }

    /**
     * Remembers the acceptance in AdPromptPrefs so later rewarded ads skip the confirmation
     * dialog, then shows the ad.
     */
    private static void confirmShowRewarded(Runnable action, DialogInterface dialog, int which) {
        dialog.dismiss();
        AdPromptPrefs.getInstance().setPromptAccepted(true);
        action.run();
    }

    /**
     * Cancelling only closes the dialog; the polled ad stays unshown and no download starts.
     */
    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private static void dismissAdPrompt(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private static void confirmShowMaxRewarded(Runnable action, DialogInterface dialog, int which) {
        dialog.dismiss();
        AdPromptPrefs.getInstance().setPromptAccepted(true);
        action.run();
    }

    /**
     * Destroys any earlier view first, so a reload from onStart does not leave the old banner
     * alive. If the adapter has not yet created the top container, it retries on the next frame
     * through loadTopBanner, which reads AdConfig again.
     */
    private void loadAdMobTopBanner() {
        if (adMobTopBanner != null) {
            adMobTopBanner.destroy();
        }

        ViewGroup container = (adapter != null) ? adapter.getTopAdContainer() : null;

        if (container == null) {
            binding.recyclerView.post(this::loadTopBanner);
            return;
        }

        // A fresh view is created each time because its size depends on the container width
        // measured now.
        adMobTopBanner = new AdView(this);
        adMobTopBanner.setAdUnitId(AdUnitIds.ADMOB_DETAIL_BANNER_1);
        adMobTopBanner.setAdSize(getAdSize(container));

        // Clears the container so neither a MAX banner nor an earlier AdMob view is left beside
        // the new one.
        container.removeAllViews();
        container.addView(adMobTopBanner);
        AdRequest adRequest = new AdRequest.Builder().build();

        adMobTopBanner.loadAd(adRequest);
    }

    /**
     * Same flow as the top banner, using the second unit id and the bottom container.
     */
    private void loadAdMobBottomBanner() {
        if (adMobBottomBanner != null) {
            adMobBottomBanner.destroy();
        }

        ViewGroup container = (adapter != null) ? adapter.getBottomAdContainer() : null;
        if (container == null) {
            binding.recyclerView.post(this::loadBottomBanner);
            return;
        }

        adMobBottomBanner = new AdView(this);
        adMobBottomBanner.setAdUnitId(AdUnitIds.ADMOB_DETAIL_BANNER_2);
        adMobBottomBanner.setAdSize(getAdSize(container));
        container.removeAllViews();
        container.addView(adMobBottomBanner);
        AdRequest adRequest = new AdRequest.Builder().build();

        adMobBottomBanner.loadAd(adRequest);
    }

    /**
     * Unlike the AdMob loader, this one checks the container before destroying the old view, so a
     * pending retry leaves the existing banner in place.
     */
    private void loadMaxTopBanner() {
        ViewGroup container = (adapter != null) ? adapter.getTopAdContainer() : null;
        if (container == null) {
            binding.recyclerView.post(this::loadTopBanner);
            return;
        }

        if (topBannerView != null) {
            topBannerView.destroy();
        }

        topBannerView = new MaxAdView("YOUR_MAX_BANNER_AD_UNIT_ID_1", MaxAdFormat.BANNER, this);
        topBannerView.setPlacement("DETAIL_BANNER1");
        topBannerView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
            }

            @Override
            public void onAdHidden(MaxAd ad) {
            }

            @Override
            public void onAdClicked(MaxAd ad) {

            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                // A failed load empties the top container instead of leaving the unfilled banner
                // view in it.
                Log.e("AppDetailActivity", adUnitId + " onAdLoadFailed: " + error.getMessage());

                ViewGroup container = (adapter != null) ? adapter.getTopAdContainer() : null;
                if (container != null) {
                    container.removeAllViews();
                }
            }

            @Override
            public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
                Log.e("AppDetailActivity", ad.getAdUnitId() + " onAdDisplayFailed: " + error.getMessage());
            }

            @Override
            public void onAdExpanded(MaxAd ad) {
            }

            @Override
            public void onAdCollapsed(MaxAd ad) {
            }
        });
        container.removeAllViews();
        container.addView(topBannerView);
        // Auto refresh is stopped before loadAd, so the banner changes only when this method runs
        // again, as it does from onStart.
        topBannerView.setExtraParameter("allow_pause_auto_refresh_immediately", "true");
        topBannerView.stopAutoRefresh();
        topBannerView.loadAd();
    }

    /**
     * Mirror of loadMaxTopBanner for the bottom container and its placement.
     */
    private void loadMaxBottomBanner() {
        ViewGroup container = (adapter != null) ? adapter.getBottomAdContainer() : null;
        if (container == null) {
            binding.recyclerView.post(this::loadBottomBanner);
            return;
        }

        if (bottomBannerView != null) {
            bottomBannerView.destroy();
        }

        bottomBannerView = new MaxAdView("YOUR_MAX_BANNER_AD_UNIT_ID_2", MaxAdFormat.BANNER, this);
        bottomBannerView.setPlacement("DETAIL_BANNER2");
        bottomBannerView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
            }

            @Override
            public void onAdHidden(MaxAd ad) {

            }

            @Override
            public void onAdClicked(MaxAd ad) {

            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                Log.e("AppDetailActivity", adUnitId + " onAdLoadFailed: " + error.getMessage());

                ViewGroup container = (adapter != null) ? adapter.getBottomAdContainer() : null;
                if (container != null) {
                    container.removeAllViews();
                }
            }

            @Override
            public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
                Log.e("AppDetailActivity", ad.getAdUnitId() + " onAdDisplayFailed: " + error.getMessage());
            }

            @Override
            public void onAdExpanded(MaxAd ad) {
            }

            @Override
            public void onAdCollapsed(MaxAd ad) {
            }
        });
        container.removeAllViews();
        container.addView(bottomBannerView);
        bottomBannerView.setExtraParameter("allow_pause_auto_refresh_immediately", "true");
        bottomBannerView.stopAutoRefresh();
        bottomBannerView.loadAd();
    }

    /**
     * Dispatches on AdConfig.useAdMob on every call, so the retries the loaders post also follow
     * the current setting.
     */
    private void loadTopBanner() {
        if (AdConfig.useAdMob()) {
            loadAdMobTopBanner();
        } else {
            loadMaxTopBanner();
        }
    }

    private void loadBottomBanner() {
        if (AdConfig.useAdMob()) {
            loadAdMobBottomBanner();
        } else {
            loadMaxBottomBanner();
        }
    }

    /**
     * Fetches details for the id. On success the parsed info replaces appInfo, the screen renders
     * again, and the info is cached so the next visit opens with data before the network returns.
     * On error a toast appears only when nothing is shown yet, so a cached copy stays on screen
     * quietly.
     */
    private void fetchAppInfo(int appId) {
        AppApi.fetchAppDetail(appId, new AppInfoRequest.Callback() {
            @Override
            public void onSuccess(String json) {
                setLoadingVisible(false);
                appInfo = GSONUtil.fromJson(json, AppInfo.class);
                refreshUi();
                AppPreferences.saveAppInfo(appInfo);
            }

            @Override
            public void onError(int code, String msg) {
                setLoadingVisible(false);
                if (appInfo == null) {
                    ToastUtil.show(StringRes.loadFailed);
                }
            }
        });
    }

    /**
     * Removes the old task from the manager before building one with the same id, URL and path, so
     * the manager holds only the new task for this app, which gets the shared downloadListener.
     */
    private void restartDownload(AppInfo appInfo, File apkFile) {
        try {
            cancelDownloadTask();

            // Create new task: id, url, path
            DownloadInfo.Builder builder = new DownloadInfo.Builder();
            downloadTask = builder
                    .setId(String.valueOf(appId))
                    .setUrl(appInfo.getDownloadUrl())
                    .setPath(apkFile.getAbsolutePath())
                    .build();

            downloadTask.setDownloadListener(downloadListener);
            downloadService.download(downloadTask);
        } catch (Exception e) {
            handleDownloadError("Failed to restart download", e);
        }
    }


    /**
     * Skips posting when already finishing, and checks again on the UI thread through runIfActive.
     */
    private void runOnUiIfActive(Runnable action) {
        if (!isFinishing() && !isDestroyed()) {
            runOnUiThread(() -> runIfActive(action));
        }
    }

    /**
     * Does nothing when either reference is missing, and a failed removal is only logged.
     * downloadTask itself is not cleared here, so callers that want a fresh start set it to null
     * themselves.
     */
    private void cancelDownloadTask() {
        if (downloadTask == null || downloadService == null) {
            return;
        }
        try {
            downloadService.remove(downloadTask);
        } catch (Exception e) {
            Log.w("AppDetailActivity", "Failed to remove download task", e);
        }
    }

    /**
     * Hides the title view of the bound row, and does nothing before the row exists.
     */
    private void hideTitle(boolean showInterstitial) {
        ResultDetailBinding binding = getBinding();
        if (binding == null) return;
        binding.titleView.setVisibility(View.GONE);
    }

    /**
     * Builds the launch Intent. onCreate reads the "appId" extra, and an id of 0 makes it close at
     * once.
     */
    public static Intent createIntent(Context context, int id, String name) {
        Intent intent = new Intent(context, AppDetailActivity.class);
        intent.putExtra("appId", id);
        intent.putExtra("appName", name);
        return intent;
    }

    /**
     * Labels the button as a plain download and preloads an interstitial when allowed. The click
     * handler gets the same flag, which decides whether an interstitial follows the tap.
     */
    private void setDownloadButtonState(boolean allowInterstitial) {
        ResultDetailBinding binding = getBinding();
        if (binding == null) {
            return;
        }
        binding.actionButton.setText(StringRes.download);
        maybeLoadInterstitial(allowInterstitial);
        binding.actionButton.setOnClickListener(v -> onFreeDownloadClicked(allowInterstitial, v));
    }

    /**
     * Central entry for install or download. It checks local files first, so an APK already in
     * Downloads installs without a transfer, then looks for a completed task. Next it requires a
     * download URL, fetching details again when the URL is empty, and the download manager.
     * Finally it starts a new task or hands an existing one to resumeExistingDownload.
     */
    private void startDownloadOrInstall(AppInfo appInfo) {
        if (appInfo == null) {
            ToastUtil.showLong("App information is not available");
            return;
        }

        File apkFile = getApkFile(appInfo);

        if (isApkFileComplete(appInfo)) {
            installApk(appInfo);
            return;
        }

        if (isApkDownloaded()) {
            installDownloadedApk();
            return;
        }

        if (TextUtils.isEmpty(appInfo.getDownloadUrl())) {
            ToastUtil.show(StringRes.noDownloadUrl);
            // Fetches again in case the cached info lacked a URL; the success path renders the
            // button again.
            fetchAppInfo(appId);
            return;
        }

        if (downloadService == null) {
            ToastUtil.showLong("Download service is not available");
            return;
        }

        try {
            if (downloadTask == null) {
                startDownload(appInfo, apkFile);
            } else {
                resumeExistingDownload(appInfo, apkFile);
            }
        } catch (Exception e) {
            handleDownloadError("Download operation failed", e);
        }
    }

    /**
     * Polls a rewarded ad from the AdMob manager and returns false only when none is available.
     * Once an ad is obtained this returns true even if the user then cancels the prompt, so the
     * caller does not fall back to a download. Dismissal re-evaluates the button and preloads the
     * next ad, while a failure to show only preloads.
     */
    private boolean tryShowRewardedAd() {
        RewardedAd ad = RewardAdManager.INSTANCE.pollAd(this);
        if (ad == null) {
            return false;
        }
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                updateDownloadButton();
                RewardAdManager.INSTANCE.preload(AppDetailActivity.this);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                RewardAdManager.INSTANCE.preload(AppDetailActivity.this);
            }
        });
        Runnable action = () -> showRewardedAd(ad);
        // The confirmation dialog appears until the user has accepted it once.
        if (!AdPromptPrefs.getInstance().isPromptAccepted()) {
            new AlertDialog.Builder(this)
                    .setTitle(appInfo.getName())
                    .setMessage(StringRes.watchAdMessage)
                    .setPositiveButton(StringRes.watchAd, (d, w) -> confirmShowRewarded(action, d, w))
                    .setNegativeButton(StringRes.cancel, AppDetailActivity::dismissDialog)
                    .show();
        } else {
            action.run();
        }
        return true;
    }

    /**
     * Registers this screen's listener with the selected manager, and skips the preload when an ad
     * is already cached.
     */
    private void loadInterstitial() {
        if (AdConfig.useAdMob()) {
            InterstitialAdManager manager = InterstitialAdManager.INSTANCE;
            manager.setListener(interstitialListener);
            if (!manager.hasAd()) {
                manager.preload(this);
            }
        } else {
            AppLovinInterstitialManager manager = AppLovinInterstitialManager.INSTANCE;
            manager.setListener(maxInterstitialListener);
            if (!manager.hasAd()) {
                manager.preload(this);
            }
        }
    }

    /**
     * AppLovin MAX counterpart of tryShowRewardedAd; it also rejects an ad that is not ready. The
     * reward is recorded inside onUserRewarded instead of a separate method, and a display failure
     * refreshes the button as well as preloading.
     */
    private boolean tryShowMaxRewardedAd() {
        MaxRewardedAd ad = AppLovinRewardedManager.INSTANCE.pollAd(this);
        if (ad == null || !ad.isReady()) {
            return false;
        }
        ad.setListener(new MaxRewardedAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                updateDownloadButton();
                AppLovinRewardedManager.INSTANCE.preload(AppDetailActivity.this);
            }

            @Override
            public void onAdClicked(MaxAd ad) {

            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {

            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                updateDownloadButton();
                AppLovinRewardedManager.INSTANCE.preload(AppDetailActivity.this);
            }

            @Override
            public void onUserRewarded(MaxAd ad, MaxReward reward) {
                Log.d("AppDetailActivity", "The user earned the reward:" + appId);
                AppPreferences.markRewardShown("apk", appId);
                updateDownloadButton();
            }
        });
        Runnable action = () -> ad.showAd();
        if (!AdPromptPrefs.getInstance().isPromptAccepted()) {
            new AlertDialog.Builder(this)
                    .setTitle(appInfo.getName())
                    .setMessage(StringRes.watchAdMessage)
                    .setPositiveButton(StringRes.watchAd, (d, w) -> confirmShowMaxRewarded(action, d, w))
                    .setNegativeButton(StringRes.cancel, AppDetailActivity::dismissAdPrompt)
                    .show();
        } else {
            action.run();
        }
        return true;
    }


    /**
     * Same registration and preload pattern as loadInterstitial, for the rewarded managers whose
     * ready callbacks drive updateDownloadButton.
     */
    private void loadRewardedAd() {
        if (AdConfig.useAdMob()) {
            RewardAdManager manager = RewardAdManager.INSTANCE;
            manager.setListener(rewardedListener);
            if (!manager.hasAd()) {
                manager.preload(this);
            }
        } else {
            AppLovinRewardedManager manager = AppLovinRewardedManager.INSTANCE;
            manager.setListener(maxRewardedListener);
            if (!manager.hasAd()) {
                manager.preload(this);
            }
        }
    }


    /**
     * onCreate shows this loading view only when no cached info exists, and both fetch outcomes
     * hide it.
     */
    private void setLoadingVisible(boolean show) {
        binding.loadingView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Logged only when startDownload creates a new task, not on resume or install.
     */
    private void logDownloadClick(String packageName) {
        Bundle bundle = new Bundle();
        bundle.putString("name", packageName);
        AnalyticsManager.getInstance().logEvent("app_download_click", bundle);
    }

    /**
     * Shows whatever the selected manager's pollAd returns, and does nothing when it returns null.
     */
    private void showInterstitialAd() {
        if (AdConfig.useAdMob()) {
            InterstitialAd ad = InterstitialAdManager.INSTANCE.pollAd(this);
            if (ad != null) ad.show(this);
        } else {
            MaxInterstitialAd ad = AppLovinInterstitialManager.INSTANCE.pollAd(this);
            if (ad != null) ad.showAd();
        }
    }

    /**
     * Wraps the failure so the package name appears in the recorded exception.
     */
    private void reportDownloadFailure(Exception e) {
        FirebaseCrashlytics.getInstance().recordException(new Exception("download fail. pkg:" + appInfo.getPackageName(), e));
    }

    private boolean showAdIfAvailable() {
        return AdConfig.useAdMob() ? tryShowRewardedAd() : tryShowMaxRewardedAd();
    }

    private void logDownloadSuccess() {
        Bundle bundle = new Bundle();
        bundle.putString("name", appInfo.getPackageName());
        AnalyticsManager.getInstance().logEvent("app_download_success", bundle);
    }

    public static void start(Activity context, int id, String name) {
        context.startActivity(createIntent(context, id, name));
    }

    /**
     * Uses binary units: 800 gives "800B/s", 1,536 gives "1.5KB/s" and 2,621,440 gives "2.5MB/s".
     * String.format uses the default locale, so the decimal separator may be a comma.
     */
    private String formatSpeed(long bytesPerSecond) {
        if (bytesPerSecond < 1024) {
            return bytesPerSecond + "B/s";
        } else if (bytesPerSecond < 1024 * 1024) {
            return String.format("%.1fKB/s", bytesPerSecond / 1024.0);
        } else {
            return String.format("%.1fMB/s", bytesPerSecond / (1024.0 * 1024));
        }
    }

    /**
     * Parses the string id, and records any failure, such as a non-numeric id, to Crashlytics
     * instead of throwing to the caller.
     */
    public static void startSafely(Activity context, String appId, String name) {
        try {
            start(context, Integer.parseInt(appId), name);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(new Exception("start app error:" + appId, e));
        }
    }

    /**
     * Shows whole units only, truncated: 45 gives "45s left", 125 gives "2m left" and 3,725 gives
     * "1h 2m left".
     */
    private String formatRemainingTime(long seconds) {
        if (seconds < 60) {
            return seconds + "s left";
        } else if (seconds < 3600) {
            return (seconds / 60) + "m left";
        } else {
            return (seconds / 3600) + "h " + ((seconds % 3600) / 60) + "m left";
        }
    }


    /**
     * Shared by every task this screen creates or reattaches. Apart from onDownloadSuccess, each
     * callback only writes to the bound row and returns early when no row is bound, so such
     * updates are dropped rather than queued.
     */
    private DownloadListener downloadListener = new DownloadListener() {
        // started
        @Override
        public void onStart() {
            ResultDetailBinding binding = getBinding();
            if (binding == null) {
                return;
            }
            binding.descriptionView.setText(StringRes.downloadStarting);
            binding.progressBar.setVisibility(View.VISIBLE);
            binding.progressBar.setProgress(0);
            binding.timeView.setVisibility(View.GONE);
            // Starts a new sampling window, so the first speed is measured from this task's start
            // and not from an earlier task.
            lastSpeedSampleTime = System.currentTimeMillis();
            lastSampleBytes = 0;
            currentSpeed = 0;
        }

        // completed
        @Override
        public void onDownloadSuccess() {
            ResultDetailBinding binding = getBinding();
            if (binding != null) {
                binding.actionButton.setText(StringRes.install);
                binding.descriptionView.setText("Download completed");
                binding.timeView.setVisibility(View.GONE);
                binding.progressBar.setVisibility(View.GONE);
            }

            // Recording the id feeds the download counts that isInterstitialAllowed and
            // isRewardAdAllowed read, and it excludes this app from future rewarded prompts. The
            // install then launches automatically.
            AppPreferences.addDownloadId("apk", appId);
            logDownloadSuccess();
            installApk(appInfo);
        }

        // waiting
        @Override
        public void onWaited() {
            ResultDetailBinding binding = getBinding();
            if (binding == null) return;
            String baseWaitingText = getString(StringRes.waiting);
            // Appends the manager's retry counter, for example "(retry 2)", while the task waits.
            String waitingText = downloadTask != null ?
                    baseWaitingText + " (retry " + downloadTask.getRetryCount() + ")" : baseWaitingText;
            binding.descriptionView.setText(waitingText);

            binding.actionButton.setText(StringRes.pause);
            binding.timeView.setVisibility(View.GONE);
        }

        // paused
        @Override
        public void onPaused() {
            ResultDetailBinding binding = getBinding();
            if (binding == null) {
                return;
            }
            binding.actionButton.setText(StringRes.resume);
            binding.descriptionView.setText(StringRes.paused);
            binding.timeView.setVisibility(View.GONE);
        }

        // progress
        @Override
        public void onDownloading(long progress, long total) {
            ResultDetailBinding binding = getBinding();
            if (binding == null) {
                return;
            }
            binding.descriptionView.setText(FileUtils.formatSize(progress) + "/" + FileUtils.formatSize(total));
            // Percent from bytes: for example, 26,214,400 of 104,857,600 gives 25.
            binding.progressBar.setProgressAnimated(Math.round(progress / (total * 1.0f) * 100));
            binding.progressBar.setVisibility(View.VISIBLE);
            binding.actionButton.setText(StringRes.pause);
            updateSpeed(progress, total);
        }

        // removed
        @Override
        public void onRemoved() {
            ResultDetailBinding binding = getBinding();
            if (binding == null) {
                return;
            }
            binding.actionButton.setText(StringRes.download);
            binding.descriptionView.setText("");
            binding.timeView.setVisibility(View.GONE);
            binding.progressBar.setVisibility(View.GONE);
        }

        // failed
        @Override
        public void onDownloadFailed(DownloadException exception) {
            ResultDetailBinding binding = getBinding();
            if (binding == null) {
                return;
            }
            binding.actionButton.setText(StringRes.resume);
            String errorMessage = getErrorMessage(exception);
            binding.descriptionView.setText(errorMessage);
            reportDownloadFailure(exception);
            // Fatal errors drop the task entirely, so the next tap builds a new one instead of
            // resuming. Other errors keep the task and offer resume.
            if (isFatalDownloadError(exception)) {
                cancelDownloadTask();
                downloadTask = null;
                binding.actionButton.setText(StringRes.download);
            }
        }
    };

    /**
     * Logs the click, then builds a task keyed by the app id as a string, which lets onCreate find
     * it again with getDownloadById. The task writes to the file from getApkFile.
     */
    private void startDownload(AppInfo appInfo, File apkFile) {
        try {
            logDownloadClick(this.appInfo.getPackageName());

            // id, url, path
            DownloadInfo.Builder builder = new DownloadInfo.Builder();
            downloadTask = builder
                    .setId(String.valueOf(appId))
                    .setUrl(appInfo.getDownloadUrl())
                    .setPath(apkFile.getAbsolutePath())
                    .build();

            downloadTask.setDownloadListener(downloadListener);
            downloadService.download(downloadTask);
        } catch (Exception e) {
            handleDownloadError("Failed to start download", e);
        }
    }

    /**
     * Width in dp for an anchored adaptive banner: container pixels divided by density, minus 32
     * dp. It falls back to the screen width when the container has not been measured yet. For
     * example, 1080 px at density 3.0 gives 360 - 32 = 328 dp.
     */
    private AdSize getAdSize(ViewGroup container) {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;

        float containerWidth = container.getWidth();
        if (containerWidth == 0) {
            containerWidth = outMetrics.widthPixels;
        }
        int adWidth = (int) (containerWidth / density) - 32;
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * If the manager throws, the task is removed and the row offers a fresh download.
     */
    private void toggleDownload() {
        try {
            // switch the task between its paused and running states
            if (downloadTask.isPause()) {
                downloadService.resume(downloadTask);
            } else {
                downloadService.pause(downloadTask);
            }
        } catch (Exception e) {
            Log.w("AppDetailActivity", "Failed to toggle download state, removing task", e);
            cancelDownloadTask();

            // Update UI to reflect the error state
            ResultDetailBinding binding = getBinding();
            if (binding != null) {
                binding.actionButton.setText(StringRes.download);
                binding.descriptionView.setText("Please try again");
            }
        }
    }

    /**
     * Derives the target from the app name and the URL's extension. For example, the name
     * "Chess/Pro" with an apk extension becomes Chess_Pro.apk in Downloads. The same info always
     * maps to the same file, which is how an earlier download is found.
     */
    private File getApkFile(AppInfo appInfo) {
        String extension = FileUtils.getExtension(appInfo.getDownloadUrl());
        String appName = appInfo.getName();
        String fileName = toFileName(appName + "." + extension);
        return new File(downloadDir, fileName);
    }

    /**
     * Makes a single path segment: '/' and NUL become '_', and the special names "." and ".."
     * become "_" and "__".
     */
    private static String toFileName(String name) {
        String fileName = name.replace('/', '_').replace('\0', '_');
        if (fileName.equals(".") || fileName.equals("..")) {
            fileName = fileName.replace('.', '_');
        }
        return fileName;
    }

    /**
     * Preloads an interstitial only when free downloads may show one and the limits in
     * isInterstitialAllowed pass.
     */
    private void maybeLoadInterstitial(boolean isFree) {
        if (isFree && isInterstitialAllowed()) {
            loadInterstitial();
            hideTitle(isInterstitialReady());
        } else {
            hideTitle(false);
        }
    }

    /**
     * Maps the message to user text. Network is checked before timeout, so "Network timeout"
     * reports a network error. Unlike isFatalDownloadError, messages about invalid or corrupted
     * data get the generic text.
     */
    private String getErrorMessage(DownloadException exception) {
        if (exception == null) return "Unknown error occurred";

        String message = exception.getMessage();
        if (message == null) return "Download failed";

        if (message.contains("Network") || message.contains("network") ||
                message.contains("Connection") || message.contains("connection")) {
            return "Network error, please check connection";
        } else if (message.contains("timeout") || message.contains("Timeout")) {
            return "Connection timeout, please try again";
        } else if (message.contains("space") || message.contains("Space")) {
            return "Insufficient storage space";
        } else if (message.contains("permission") || message.contains("Permission")) {
            return "Storage permission required";
        }

        return "Download failed, please try again";
    }

    /**
     * Samples at most once per second: bytes gained since the last accepted sample, times 1000,
     * divided by the elapsed milliseconds. For example, 3,000,000 bytes over 1,500 ms gives
     * 2,000,000 B/s. When no bytes were gained the baseline stays, so the next sample spans the
     * whole stall.
     */
    private void updateSpeed(long currentProgress, long totalSize) {
        long currentTime = System.currentTimeMillis();
        long timeDiff = currentTime - lastSpeedSampleTime;
        if (timeDiff >= 1000) {
            long progressDiff = currentProgress - lastSampleBytes;
            if (timeDiff > 0 && progressDiff > 0) {
                currentSpeed = (progressDiff * 1000) / timeDiff;
                lastSampleBytes = currentProgress;
                lastSpeedSampleTime = currentTime;
                updateProgressText(currentSpeed, currentProgress, totalSize);
            }
        }
    }

    /**
     * Common failure path for exceptions thrown around the manager. It removes the task, resets
     * the row to a plain download, records the error with the package name when known, and shows a
     * toast.
     */
    private void handleDownloadError(String message, Exception e) {
        Log.e("AppDetailActivity", message, e);
        cancelDownloadTask();

        ResultDetailBinding binding = getBinding();
        if (binding != null) {
            binding.actionButton.setText(StringRes.download);
            binding.descriptionView.setText("Download failed, please try again");
            binding.progressBar.setVisibility(View.GONE);
        }

        Exception crashException = new Exception(message + " pkg:" + (appInfo != null ? appInfo.getPackageName() : "unknown"), e);
        FirebaseCrashlytics.getInstance().recordException(crashException);

        ToastUtil.showLong("Download failed, please check your network and try again");
    }

    /**
     * Shows the speed plus an estimate of time left, using integer division: for example,
     * 10,000,000 bytes left at 500,000 B/s gives "20s left". The time part is left out when
     * nothing remains, and the view is hidden when the speed is not positive.
     */
    private void updateProgressText(long currentSpeed, long currentProgress, long totalSize) {
        ResultDetailBinding binding = getBinding();
        if (binding == null) {
            return;
        }

        if (currentSpeed <= 0) {
            binding.timeView.setVisibility(View.GONE);
            return;
        }
        String speedText = formatSpeed(currentSpeed);

        long remainingBytes = totalSize - currentProgress;
        String timeText = "";
        if (remainingBytes > 0 && currentSpeed > 0) {
            long remainingSeconds = remainingBytes / currentSpeed;
            timeText = " • " + formatRemainingTime(remainingSeconds);
        }
        String finalText = speedText + timeText;

        binding.timeView.setText(finalText);
        binding.timeView.setVisibility(View.VISIBLE);
    }

    @Override
    protected View getContentView() {
        return binding.getRoot();
    }

    /**
     * The binding is inflated first because getContentView and every UI helper read it. Cached
     * info is shown at once, with the spinner only when there is none, and then a fresh fetch
     * starts. The download manager is looked up last, and an existing task for this id is
     * reattached to downloadListener so its progress updates this screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRomDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Intent intent = getIntent();
        appId = intent.getIntExtra("appId", 0);
        if (appId == 0) {
            finish();
            return;
        }
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new AppDetailAdapter(this, AppDetailAdapter.ContentType.APP, this::loadBanners);
        binding.recyclerView.setAdapter(adapter);

        appInfo = AppPreferences.getAppInfo(appId);
        if (appInfo != null) {
            setTitle(appInfo.getName());
        } else {
            setTitle("Detail");
        }

        setLoadingVisible(appInfo == null);
        refreshUi();

        fetchAppInfo(appId);

        downloadService = DownloadService.getDownloadManager(getApplicationContext());
        downloadTask = downloadService.getDownloadById(String.valueOf(appId));
        if (downloadTask != null) {
            downloadTask.setDownloadListener(downloadListener);
        }
    }

    /**
     * Destroys every banner and detaches the task's listener, so the manager no longer calls into
     * this activity. It also removes the four ad listeners using the same instances that were
     * registered.
     */
    @Override
    public void onDestroy() {
        if (topBannerView != null) {
            topBannerView.destroy();
        }

        if (bottomBannerView != null) {
            bottomBannerView.destroy();
        }

        if (adMobTopBanner != null) {
            adMobTopBanner.destroy();
        }

        if (adMobBottomBanner != null) {
            adMobBottomBanner.destroy();
        }

        if (downloadTask != null) {
            downloadTask.setDownloadListener(null);
        }

        InterstitialAdManager.INSTANCE.removeListener(interstitialListener);
        AppLovinInterstitialManager.INSTANCE.removeListener(maxInterstitialListener);
        RewardAdManager.INSTANCE.removeListener(rewardedListener);
        AppLovinRewardedManager.INSTANCE.removeListener(maxRewardedListener);

        try {
            super.onDestroy();
        } catch (Exception e) {
            // Ignore cleanup errors during destruction
        }
    }

    /**
     * Re-evaluates the button on every return, for example after the installer closes, so an app
     * installed meanwhile shows open.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshUi();
    }

    /**
     * Each time the screen becomes visible and the adapter already has its containers, both
     * banners are loaded again.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (adapter != null && adapter.hasAdContainers()) {
            loadTopBanner();
            loadBottomBanner();
        }
    }
}
