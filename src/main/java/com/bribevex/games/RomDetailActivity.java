/*
 * Shows one ROM's detail screen, keyed by the romId extra: a copy cached in AppPreferences is
 * shown first, and a network fetch then replaces and re-caches it. The adapter's last bound row
 * holds the action button, and refreshButtons chooses its label and click handler: Open when a
 * matching file exists, Continue when a rewarded ad is required and ready, otherwise Download.
 * Downloads run through the downloader library's task manager under the id ROM_<romId>, writing
 * into romDirPath, and downloadListener mirrors their state into that row. Banner, interstitial
 * and rewarded ads come from either the Google Mobile Ads or the AppLovin MAX managers, chosen by
 * AdConfig.isAdmobEnabled, and their ready callbacks rerun refreshButtons on the UI thread while
 * the activity is alive. onDestroy detaches every listener it registered and destroys the banners.
 */
package com.bribevex.games;

import android.app.Activity;
import android.content.ComponentName;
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
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.ixuea.android.downloader.DownloadService;
import com.ixuea.android.downloader.exception.DownloadException;
import com.bribevex.games.model.AppInfo;
import com.bribevex.games.model.KawaksRom;
import com.bribevex.games.util.AdUnitIds;
import com.bribevex.games.util.AppPreferences;
import com.bribevex.games.util.GSONUtil;

import app.detail.AppDetailAdapter;

import ads.InterstitialAdManager;
import ads.RewardAdManager;

import analytics.AnalyticsManager;

import app.api.AppApi;

import base.BaseActivity;

import common.FileUtils;
import common.TimeUtils;

import config.AdConfig;

import app.ui.binding.ActivityRomDetailBinding;
import app.ui.binding.ResultDetailBinding;

import app.download.DownloadListener;
import app.download.TaskManager;

import app.detail2.AppInfoDialog;

import maxads.AppLovinInterstitialManager;
import maxads.AppLovinRewardedManager;

import http.AppInfoRequest;

import prefs.AdPromptPrefs;

import res.R;

import com.ixuea.android.downloader.domain.DownloadInfo;

import app.toast.ToastUtil;

import java.io.File;
import java.util.List;

/**
 * Must be started with a nonzero int romId extra, as launch does; with zero or no extra, onCreate
 * finishes before building any views.
 */
public class RomDetailActivity extends BaseActivity {

	private ActivityRomDetailBinding binding;
	private AppDetailAdapter adapter;
	/**
	 * Null until the cache or a successful fetch supplies a ROM; each successful fetch replaces
	 * it.
	 */
	private KawaksRom rom;
	/**
	 * Nonzero once onCreate passes its check; it keys the cache, the downloaded-id list, the
	 * reward flag and the download task id.
	 */
	private int romId;

	/** KRom文件存放目录 */
	private static String romDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/kawaks";

	/**
	 * Found in the manager by id at creation or built on the first download; startDownload sets it
	 * back to null when a completed task's file has gone.
	 */
	private DownloadInfo downloadTask;
	private TaskManager downloadManager;

	private AdView adBanner1;
	private AdView adBanner2;

	/**
	 * The listeners are held in final fields so that the instances registered with the shared ad
	 * managers are the same objects that onDestroy removes; a fresh method reference would be a
	 * different object and would not match.
	 */
	private final InterstitialAdManager.InterstitialReadyListener interstitialCallback = this::refreshFromInterstitialCallback;

	private final AppLovinInterstitialManager.ReadyListener appLovinInterstitialCallback = this::refreshFromAppLovinInterstitialCallback;

	private void refreshFromAppLovinInterstitialCallback() {
		runOnUiIfAlive(this::refreshButtons);
	}

	private final RewardAdManager.RewardReadyListener rewardedCallback = this::refreshFromRewardCallback;

	private void refreshFromRewardCallback() {
		runOnUiIfAlive(this::refreshButtons);
	}

	private final AppLovinRewardedManager.ReadyListener appLovinRewardedCallback = this::refreshFromAppLovinRewardedCallback;

	private void refreshFromAppLovinRewardedCallback() {
		runOnUiIfAlive(this::refreshButtons);
	}

	/**
	 * Checks liveness twice, once before posting and again when the posted runnable runs, because
	 * the activity can finish between the two.
	 */
	private void runOnUiIfAlive(final Runnable r) {
		if (isFinishing() || isDestroyed()) return;
		runOnUiThread(() -> runIfAlive(r));
	}

	private void runIfAlive(final Runnable r) {
		if (isFinishing() || isDestroyed()) return;
		r.run();
	}

	private MaxAdView bannerAd1;
	private MaxAdView bannerAd2;

	/**
	 * Every callback reads the adapter's last bound row and shows nothing until a row has been
	 * bound; a completed download is recorded all the same.
	 */
	private DownloadListener downloadListener = new DownloadListener() {
		@Override
		public void onStart() {
			ResultDetailBinding detail = getDetailBinding();
			if (detail == null) return;
			detail.descriptionView.setText(R.string.loading_msg);
			detail.progressBar.setVisibility(View.VISIBLE);
			detail.progressBar.setProgress(0);
		}

		@Override
		public void onPause() {
			ResultDetailBinding detail = getDetailBinding();
			if (detail == null) return;
			detail.actionButton.setText(R.string.resume);
			detail.descriptionView.setText(R.string.paused);
		}

		@Override
		public void onWaiting() {
			ResultDetailBinding detail = getDetailBinding();
			if (detail == null) return;
			detail.descriptionView.setText(R.string.msg_wait);
			detail.actionButton.setText(R.string.text_downloading);
		}

		@Override
		public void onSuccess() {
			// The recorded id feeds both the combined count in shouldShowAd and the threshold and
			// membership checks in shouldShowRewardAd.
			AppPreferences.addDownloadId("rom", romId);
			logDownloadSuccess();
			ResultDetailBinding detail = getDetailBinding();
			if (detail == null) return;
			detail.actionButton.setText(R.string.text_open);
			detail.descriptionView.setText(R.string.msg_download_complete);
			detail.progressBar.setVisibility(View.GONE);
		}

		@Override
		public void onProgress(long finished, long length) {
			ResultDetailBinding detail = getDetailBinding();
			if (detail == null) return;
			detail.descriptionView.setText(FileUtils.formatSize(finished) + "/" + FileUtils.formatSize(length));
			// Float division gives the percentage: 512 KB finished of 2048 KB gives 0.25 * 100 =
			// 25.
			detail.progressBar.setProgressAnimated(Math.round((finished / (length * 1f)) * 100));
			detail.progressBar.setVisibility(View.VISIBLE);
			detail.actionButton.setText(R.string.text_downloading);
		}

		@Override
		public void onCancel() {
			ResultDetailBinding detail = getDetailBinding();
			if (detail == null) return;
			detail.actionButton.setText(R.string.text_download);
			detail.descriptionView.setText("");
		}

		@Override
		public void onFailure(DownloadException de) {
			ResultDetailBinding detail = getDetailBinding();
			if (detail == null) return;
			detail.actionButton.setText(R.string.text_download);
			detail.descriptionView.setText("Fail:" + de.getMessage());
			// Pausing and then removing drops the failed task from the manager while the field
			// still holds it; the next click in startDownload finds it missing from the manager,
			// or its file missing, and adds it again.
			if (downloadTask != null) {
				downloadManager.pauseTask(downloadTask);
				downloadManager.removeTask(downloadTask);
			}
			reportDownloadFailure(de);
		}
	};

	/**
	 * Returns null until the adapter exists and has bound its detail row; callers either skip
	 * their update or post a retry.
	 */
	private ResultDetailBinding getDetailBinding() {
		return adapter != null ? adapter.getLastBinding() : null;
	}

	@Override
	protected View getContentView() {
		return binding.getRoot();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = ActivityRomDetailBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		Intent startIntent = getIntent();
		// A missing extra reads as 0 and is treated the same as an invalid id.
		romId = startIntent.getIntExtra("romId", 0);
		if (romId == 0) {
			finish();
			return;
		}
		setSupportActionBar(binding.toolbar);
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) actionBar.setDisplayHomeAsUpEnabled(true);
		binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
		// refreshAds is handed to the adapter as the callback that reloads both banners.
		adapter = new AppDetailAdapter(this, AppDetailAdapter.ContentType.ROM, this::refreshAds);
		binding.recyclerView.setAdapter(adapter);
		// Cached data is shown at once, so the spinner appears only when nothing is cached.
		rom = AppPreferences.getRom(romId);
		if (rom != null) actionBar.setTitle(rom.getName());
		else actionBar.setTitle("Detail");
		setLoading(rom == null);
		// The directory is created before any task can write its file there.
		FileUtils.createDirectories(romDirPath);
		// Binds the cached ROM first; the fetch then rebinds when fresh data arrives.
		bindRom();
		fetchRomDetail(romId);
		downloadManager = DownloadService.getDownloadManager(this.getApplicationContext());
		// Reattaches this screen's listener to a download started earlier, so its progress keeps
		// showing after the activity is recreated.
		downloadTask = downloadManager.getTask("ROM_" + romId);
		if (downloadTask != null) {
			downloadTask.setListener(downloadListener);
		}
	}

	@Override
	public void onDestroy() {
		if (bannerAd1 != null) bannerAd1.destroy();
		if (bannerAd2 != null) bannerAd2.destroy();
		if (adBanner1 != null) adBanner1.destroy();
		if (adBanner2 != null) adBanner2.destroy();
		// Detaching the listener stops the task from updating rows of this destroyed activity.
		if (downloadTask != null) {
			downloadTask.setListener(null);
		}
		// The managers are shared singletons, so their callbacks must be removed here or they
		// would keep referring to this activity.
		InterstitialAdManager.INSTANCE.removeListener(interstitialCallback);
		AppLovinInterstitialManager.INSTANCE.removeListener(appLovinInterstitialCallback);
		RewardAdManager.INSTANCE.removeListener(rewardedCallback);
		AppLovinRewardedManager.INSTANCE.removeListener(appLovinRewardedCallback);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rebinding on resume makes the button reflect any file that was downloaded or deleted
		// while the screen was away.
		bindRom();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Only reloads banners once the containers exist; on first creation the adapter's
		// refreshAds callback covers that case.
		if (adapter != null && adapter.hasAdContainers()) {
			refreshTopAd();
			refreshBottomAd();
		}
	}

	private void refreshAds() {
		refreshTopAd();
		refreshBottomAd();
	}

	/**
	 * When the top container is not bound yet, refreshTopAd is posted again and retried on later
	 * passes of the main looper until the adapter binds it.
	 */
	private void loadTopAdmobBanner() {
		if (adBanner1 != null) adBanner1.destroy();
		ViewGroup container = adapter != null ? adapter.getTopAdContainer() : null;
		if (container == null) {
			binding.recyclerView.post(this::refreshTopAd);
			return;
		}
		adBanner1 = new AdView(this);
		adBanner1.setAdUnitId(AdUnitIds.detailBannerAdUnitId);
		// The adaptive size is computed from the container's width, as computeAdSize shows.
		adBanner1.setAdSize(computeAdSize(container));
		container.removeAllViews();
		container.addView(adBanner1);
		AdRequest adRequest = new AdRequest.Builder().build();
		adBanner1.loadAd(adRequest);
	}

	private void loadBottomAdmobBanner() {
		if (adBanner2 != null) adBanner2.destroy();
		ViewGroup container = adapter != null ? adapter.getBottomAdContainer() : null;
		if (container == null) {
			binding.recyclerView.post(this::refreshBottomAd);
			return;
		}
		adBanner2 = new AdView(this);
		adBanner2.setAdUnitId(AdUnitIds.interstitialAdUnitId);
		adBanner2.setAdSize(computeAdSize(container));
		container.removeAllViews();
		container.addView(adBanner2);
		AdRequest adRequest = new AdRequest.Builder().build();
		adBanner2.loadAd(adRequest);
	}

	/**
	 * Unlike the AdMob path, the container is checked before the old banner is destroyed, so a
	 * retry leaves the current banner in place.
	 */
	private void loadTopMaxBanner() {
		ViewGroup container = adapter != null ? adapter.getTopAdContainer() : null;
		if (container == null) {
			binding.recyclerView.post(this::refreshTopAd);
			return;
		}
		if (bannerAd1 != null) bannerAd1.destroy();
		bannerAd1 = new MaxAdView("YOUR_MAX_BANNER_AD_UNIT_ID_1", MaxAdFormat.BANNER, this);
		bannerAd1.setPlacement("ROM_DETAIL_BANNER1");

		bannerAd1.setListener(new MaxAdViewAdListener() {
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
			public void onAdLoadFailed(String adUnitId, MaxError error) {
				Log.e("RomDetailActivity", adUnitId + " onAdLoadFailed: " + error.getMessage());
				// A failed load empties the container, so no blank banner slot remains in the
				// list.
				ViewGroup container = adapter != null ? adapter.getTopAdContainer() : null;
				if (container != null ) container.removeAllViews();
			}

			@Override
			public void onAdDisplayFailed(MaxAd ad, MaxError error) {
				Log.e("RomDetailActivity", ad.getAdUnitId() + " onAdDisplayFailed: " + error.getMessage());
			}

			@Override
			public void onAdExpanded(MaxAd ad) {
			}

			@Override
			public void onAdCollapsed(MaxAd ad) {
			}
		});

		container.removeAllViews();
		container.addView(bannerAd1);
		// Auto-refresh is stopped before loadAd, so this banner changes only when refreshTopAd
		// runs again.
		bannerAd1.setExtraParameter("allow_pause_auto_refresh_immediately", "true");
		bannerAd1.stopAutoRefresh();
		bannerAd1.loadAd();
	}

	private void loadBottomMaxBanner() {
		// Same flow as loadTopMaxBanner, but for the bottom container and its own placement.
		ViewGroup container = adapter != null ? adapter.getBottomAdContainer() : null;
		if (container == null) {
			binding.recyclerView.post(this::refreshBottomAd);
			return;
		}
		if (bannerAd2 != null) bannerAd2.destroy();
		bannerAd2 = new MaxAdView("YOUR_MAX_BANNER_AD_UNIT_ID_2", MaxAdFormat.BANNER, this);
		bannerAd2.setPlacement("ROM_DETAIL_BANNER2");

		bannerAd2.setListener(new MaxAdViewAdListener() {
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
			public void onAdLoadFailed(String adUnitId, MaxError error) {
				Log.e("RomDetailActivity", adUnitId + " onAdLoadFailed: " + error.getMessage());
				ViewGroup container = adapter != null ? adapter.getBottomAdContainer() : null;
				if (container != null ) container.removeAllViews();
			}

			@Override
			public void onAdDisplayFailed(MaxAd ad, MaxError error) {
				Log.e("RomDetailActivity", ad.getAdUnitId() + " onAdDisplayFailed: " + error.getMessage());
			}

			@Override
			public void onAdExpanded(MaxAd ad) {
			}

			@Override
			public void onAdCollapsed(MaxAd ad) {
			}
		});
		container.removeAllViews();
		container.addView(bannerAd2);
		bannerAd2.setExtraParameter("allow_pause_auto_refresh_immediately", "true");
		bannerAd2.stopAutoRefresh();
		bannerAd2.loadAd();
	}

	/**
	 * Picks the ad network for the top slot; refreshBottomAd does the same for the bottom slot.
	 */
	private void refreshTopAd() {
		if (AdConfig.isAdmobEnabled()) {
			loadTopAdmobBanner();
		} else {
			loadTopMaxBanner();
		}
	}

	private void refreshBottomAd() {
		if (AdConfig.isAdmobEnabled()) {
			loadBottomAdmobBanner();
		} else {
			loadBottomMaxBanner();
		}
	}

	private void fetchRomDetail(int romId) {
		AppApi.fetchRomDetail(romId, new AppInfoRequest.Callback() {
			@Override
			public void onError(final int code, final String msg) {
				// On error the cached ROM, if any, stays on screen, and a toast appears only when
				// there is nothing to show.
				setLoading(false);
				if (rom == null) {
					ToastUtil.show(R.string.msg_load_failed);
				}
			}

			@Override
			public void onSuccess(String body) {
				setLoading(false);
				// The parsed ROM is cached before rebinding, so the next launch can show it
				// without waiting for the network.
				rom = GSONUtil.fromJson(body, KawaksRom.class);
				AppPreferences.saveRom(rom);
				bindRom();
			}
		});
	}

	/**
	 * With no ROM, only the adapter is cleared; otherwise refreshButtons is posted so it runs
	 * after the adapter has bound the new row.
	 */
	private void bindRom() {
		if (rom == null) {
			adapter.setRomInfo(null);
			return;
		}
		binding.toolbar.setTitle(rom.getName());
		adapter.setRomInfo(rom);
		binding.recyclerView.post(this::refreshButtons);
	}

	/**
	 * Re-posts itself until the detail row is bound. Decision order: an existing file gives Open;
	 * otherwise, when a reward is required and an ad is ready, Continue; otherwise Download, while
	 * loadRewardedAd's listener reruns this method once an ad arrives.
	 */
	private void refreshButtons() {
		ResultDetailBinding detail = getDetailBinding();
		if (detail == null) {
			binding.recyclerView.post(this::refreshButtons);
			return;
		}

		hideTitle(false);

		if (rom == null) return;

		if (isRomInstalled(rom)) {
			detail.actionButton.setText(R.string.text_open);
			detail.actionButton.setOnClickListener(this::onOpenClick);
			return;
		}

		if (shouldShowRewardAd()) {
			loadRewardedAd();
			if (isRewardedReady()) {
				detail.actionButton.setText(R.string.text_continue);
				detail.actionButton.setOnClickListener(this::onContinueClick);
				return;
			}
		}

		setDownloadButton();
	}

	private void setLoading(boolean loading) {
		binding.progressView.setVisibility(loading ? View.VISIBLE : View.GONE);
	}

	/**
	 * Builds the intent carrying the romId that onCreate requires.
	 */
	public static void launch(Activity activity, int romId) {
		Intent intent = new Intent(activity, RomDetailActivity.class);
		intent.putExtra("romId", romId);
		activity.startActivity(intent);
	}

	/**
	 * refreshAdState preloads an interstitial when the gating allows one, so it may be ready by
	 * the time of the click.
	 */
	private void setDownloadButton() {
		ResultDetailBinding detail = getDetailBinding();
		if (detail == null) return;

		detail.actionButton.setText(R.string.text_download);
		refreshAdState();
		detail.actionButton.setOnClickListener(this::onDownloadClick);
	}

	private void onOpenClick(View view) {
		openInstalledGame();
	}

	/**
	 * The download starts before the interstitial is shown, so the ad does not hold up the task.
	 */
	private void onDownloadClick(View view) {
		hideTitle(false);
		startDownload(rom);
		if (shouldShowAd()) {
			showInterstitial();
		}
	}

	/**
	 * Starts the download directly only when no rewarded ad could be obtained. After a reward,
	 * refreshButtons switches the button to Download, which needs another click.
	 */
	private void onContinueClick(View view) {
		if (!showRewardedAdIfAvailable()) {
			startDownload(rom);
		}
	}

	/**
	 * The interstitial is requested only when shouldShowAd passes.
	 */
	private void refreshAdState() {
		if (shouldShowAd()) {
			loadInterstitial();
			hideTitle(isInterstitialReady());
		} else {
			hideTitle(false);
		}
	}

	private void refreshFromInterstitialCallback() {
		runOnUiIfAlive(this::refreshButtons);
	}

	/**
	 * Takes the ready ad from the chosen manager; when none is available, nothing is shown.
	 */
	private void showInterstitial() {
		if (AdConfig.isAdmobEnabled()) {
			InterstitialAd ad = InterstitialAdManager.INSTANCE.pollAd(this);
			if (ad != null) ad.show(this);
		} else {
			MaxInterstitialAd ad = AppLovinInterstitialManager.INSTANCE.pollAd(this);
			if (ad != null) ad.showAd();
		}
	}

	/**
	 * Returns true as soon as an ad is obtained, even if the user later cancels the dialog, so in
	 * that case onContinueClick starts no download.
	 */
	private boolean tryShowRewardedAd() {
		final RewardedAd ad = RewardAdManager.INSTANCE.pollAd(this);
		if (ad == null) return false;

		// On dismissal the button is refreshed and the next ad is preloaded; on a show failure
		// only the preload happens.
		ad.setFullScreenContentCallback(new FullScreenContentCallback() {
			@Override
			public void onAdDismissedFullScreenContent() {
				refreshButtons();
				RewardAdManager.INSTANCE.preload(RomDetailActivity.this);
			}

			@Override
			public void onAdFailedToShowFullScreenContent(AdError adError) {
				RewardAdManager.INSTANCE.preload(RomDetailActivity.this);
			}
		});

		Runnable runnable = () -> showRewardedAd(ad);
		// The explanation dialog appears until the user accepts it once; confirmAndRun stores that
		// choice, and later ads show without asking.
		if (!AdPromptPrefs.getInstance().isPromptAccepted()) {
			new AlertDialog.Builder(this)
					.setTitle(rom.getName())
					.setMessage(R.string.msg_reward_ad)
					.setPositiveButton(R.string.text_continue, (dialog, which) -> confirmAndRun(runnable, dialog, which))
					.setNegativeButton(R.string.text_cancel, (dialog, which) -> cancelDialog(dialog, which))
					.show();
		} else {
			runnable.run();
		}
		return true;
	}

	private void showRewardedAd(RewardedAd ad) {
		ad.show(this, this::onRewardEarned);
	}

	/**
	 * Marking the reward for this ROM makes shouldShowRewardAd return false, so the refreshed
	 * button becomes Download.
	 */
	private void onRewardEarned(RewardItem rewardItem) {
		Log.d("RomDetailActivity", "The user earned the reward:" + romId);
		AppPreferences.markRewardShown("rom", romId);
		refreshButtons();
	}

	private static void cancelDialog(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

	private static void confirmAndRun(Runnable onStart, DialogInterface dialog, int which) {
		dialog.dismiss();
		AdPromptPrefs.getInstance().setPromptAccepted(true);
		onStart.run();
	}

	/**
	 * Dispatches to the network chosen by AdConfig; both paths return whether an ad was obtained.
	 */
	private boolean showRewardedAdIfAvailable() {
		if (AdConfig.isAdmobEnabled()) return tryShowRewardedAd();
		return tryShowMaxRewardedAd();
	}

	private boolean tryShowMaxRewardedAd() {
		MaxRewardedAd ad = AppLovinRewardedManager.INSTANCE.pollAd(this);
		// A MAX ad must also report isReady, not merely exist, before it is used.
		if (ad == null || !ad.isReady()) return false;

		// Hidden and display-failed both refresh the button and preload the next ad; a reward
		// marks this ROM exactly as onRewardEarned does.
		ad.setListener(new MaxRewardedAdListener() {
			@Override public void onAdLoaded(MaxAd ad) {}
			@Override public void onAdDisplayed(MaxAd ad) {}
			@Override public void onAdLoadFailed(String adUnitId, MaxError err) {}
			@Override
			public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
				refreshButtons();
				AppLovinRewardedManager.INSTANCE.preload(RomDetailActivity.this);
			}
			@Override
			public void onAdHidden(MaxAd ad) {
				refreshButtons();
				AppLovinRewardedManager.INSTANCE.preload(RomDetailActivity.this);
			}
			@Override public void onAdClicked(MaxAd ad) { }
			@Override public void onRewardedVideoStarted(MaxAd ad) { }
			@Override public void onRewardedVideoCompleted(MaxAd ad) { }
			@Override
			public void onUserRewarded(MaxAd ad, MaxReward reward) {
				Log.d("RomDetailActivity", "The user earned the reward:" + romId);
				AppPreferences.markRewardShown("rom", romId);
				refreshButtons();
			}
		});

		// The prompt flow matches tryShowRewardedAd, using the MAX helpers below.
		Runnable runnable = () -> ad.showAd();
		if (!AdPromptPrefs.getInstance().isPromptAccepted()) {
			new AlertDialog.Builder(this)
					.setTitle(rom.getName())
					.setMessage(R.string.msg_reward_ad)
					.setPositiveButton(R.string.text_continue, (dialog, which) -> confirmAndRunMax(runnable, dialog, which))
					.setNegativeButton(R.string.text_cancel, (dialog, which) -> cancelMaxDialog(dialog, which))
					.show();
		} else {
			runnable.run();
		}
		return true;
	}

	private static void cancelMaxDialog(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

	private static void confirmAndRunMax(Runnable onStart, DialogInterface dialog, int which) {
		dialog.dismiss();
		AdPromptPrefs.getInstance().setPromptAccepted(true);
		onStart.run();
	}

	/**
	 * Opening wins over downloading when a valid file exists or the task has finished. An empty
	 * URL triggers a refetch instead of a task, and only a brand-new task logs a click.
	 */
	private void startDownload(KawaksRom rom) {
		File file = getRomFile(rom);
		if (isRomInstalled(rom)) {
			openInstalledGame();
			return;
		}
		if (isDownloadFinished()) {
			openInstalledGame();
			return;
		}
		if (TextUtils.isEmpty(rom.getDownloadUrl())) {
			ToastUtil.show(R.string.msg_no_download_url);
			// Refetches the detail so that a later click can use a fresh URL.
			fetchRomDetail(romId);
			return;
		}
		if (downloadTask == null) {
			logDownloadClick(rom.getRomDriver());
			downloadTask = new DownloadInfo.Builder()
					.setId("ROM_" + romId)
					.setUrl(rom.getDownloadUrl())
					.setPath(file.getAbsolutePath())
					.build();

			downloadTask.setListener(downloadListener);
			downloadManager.addTask(downloadTask);
		} else {
			// A completed task whose file was deleted is dropped and downloaded again; the
			// recursion goes one level deep, since downloadTask is then null.
			if (downloadTask.getStatus() == DownloadInfo.STATUS_COMPLETED) {
				if (FileUtils.exists(new File(downloadTask.getPath()))) {
					openInstalledGame();
				} else {
					downloadManager.removeTask(downloadTask);
					downloadTask = null;
					startDownload(rom);
				}
			} else if (!FileUtils.pathExists(downloadTask.getPath())) {
				downloadManager.removeTask(downloadTask);
				downloadManager.addTask(downloadTask);
			} else if (downloadManager.getAllTasks().contains(downloadTask)) {
				// While the manager holds the task, a click resumes it when it is paused
				// and pauses it otherwise.
				if (downloadTask.isPause()) {
					downloadManager.resumeTask(downloadTask);
				} else {
					downloadManager.pauseTask(downloadTask);
				}
			} else {
				downloadManager.removeTask(downloadTask);
				downloadManager.addTask(downloadTask);
			}
		}
	}

	/**
	 * Starts the app described by AppInfoDialog's app info; until that is ready, the dialog is
	 * shown instead. A failure to start it, such as a missing activity, is reported to Crashlytics
	 * rather than crashing.
	 */
	private void openInstalledGame() {
		if (AppInfoDialog.instance.isPackageReady()) {
			try {
				AppInfo appInfo = AppInfoDialog.instance.getAppInfo();
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_MAIN);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setComponent(new ComponentName(appInfo.getPackageName(), appInfo.getActivityName()));
				startActivity(intent);
			} catch (Exception e) {
				FirebaseCrashlytics.getInstance().recordException(new Exception("RomDetail Download Click Open Exception.", e));
			}
		} else {
			AppInfoDialog.instance.showDialog(this);
		}
	}

	/**
	 * Every rule must pass. Example: ads enabled, last shown 360000 ms ago (not under 300000),
	 * setup 3 days ago with reuse days 2 (over 172800000 ms), and 2 apk plus 1 rom downloads
	 * against a minimum of 3, which gives true.
	 */
	private boolean shouldShowAd() {
		if (!AdConfig.isAdsEnabled()) return false;
		long lastShown = AppPreferences.getLastInterAdShowTime();
		if ((System.currentTimeMillis() - lastShown) < 300000L) return false;
		// Math.abs means a setup time in the future counts by its distance from now.
		if (Math.abs(TimeUtils.elapsedMillis(AppPreferences.getAppSetupTime())) < AdConfig.getReuseDays() * 86400_000L) {
			return false;
		}
		List<Integer> apkIds = AppPreferences.getDownloadIds("apk");
		List<Integer> romIds = AppPreferences.getDownloadIds("rom");
		return (apkIds.size() + romIds.size()) >= AdConfig.getMinRomCount();
	}

	/**
	 * Example: threshold 2 and downloaded rom ids [5, 9]; romId 12 gives true, while romId 9 gives
	 * false because it was already downloaded.
	 */
	private boolean shouldShowRewardAd() {
		if (!AdConfig.isRewardEnabled()) return false;
		if (AppPreferences.isRewardShown("rom", romId)) return false;
		List<Integer> ids = AppPreferences.getDownloadIds("rom");
		if (ids.size() < AdConfig.getRewardThreshold()) return false;
		return !ids.contains(romId);
	}

	private void hideTitle(boolean admobAdReady) {
		ResultDetailBinding detail = getDetailBinding();
		if (detail == null) return;
		detail.titleView.setVisibility(View.GONE);
	}

	/**
	 * Checks the file named from the URL first, then <driver>.zip, and checks the second only when
	 * it is a different path.
	 */
	private boolean isRomInstalled(KawaksRom r) {
		File file = getRomFile(r);
		if (isFileValid(r, file)) {
			return true;
		}
		File alternateFile = new File(romDirPath, r.getRomDriver() + ".zip");
		return !alternateFile.equals(file) && isFileValid(r, alternateFile);
	}

	/**
	 * Completion counts only while the task's file still exists on disk.
	 */
	private boolean isDownloadFinished() {
		return downloadTask != null && downloadTask.getStatus() == DownloadInfo.STATUS_COMPLETED
				&& FileUtils.exists(new File(downloadTask.getPath()));
	}

	/**
	 * A size of 0 means the size is unknown, so existence is enough. Otherwise the file must be
	 * within 1024 bytes: 1048576 against 1048000 differs by 576, which is valid. A negative size
	 * is never valid.
	 */
	private boolean isFileValid(KawaksRom r, File file) {
		if (!FileUtils.exists(file)) return false;
		if (r.getSize() == 0) return true;
		return (r.getSize() > 0 && Math.abs(r.getSize() - file.length()) < 1024);
	}

	private boolean isInterstitialReady() {
		if (AdConfig.isAdmobEnabled()) return InterstitialAdManager.INSTANCE.hasAd();
		return AppLovinInterstitialManager.INSTANCE.hasAd();
	}

	private boolean isRewardedReady() {
		if (AdConfig.isAdmobEnabled()) return RewardAdManager.INSTANCE.hasAd();
		return AppLovinRewardedManager.INSTANCE.hasAd();
	}

	/**
	 * Registers the ready callback so refreshButtons reruns when an ad arrives; a preload is
	 * requested only when the manager holds none.
	 */
	private void loadInterstitial() {
		if (AdConfig.isAdmobEnabled()) {
			InterstitialAdManager.INSTANCE.setListener(interstitialCallback);
			if (!InterstitialAdManager.INSTANCE.hasAd()) {
				InterstitialAdManager.INSTANCE.preload(this);
			}
		} else {
			AppLovinInterstitialManager.INSTANCE.setListener(appLovinInterstitialCallback);
			if (!AppLovinInterstitialManager.INSTANCE.hasAd()) {
				AppLovinInterstitialManager.INSTANCE.preload(this);
			}
		}
	}

	/**
	 * Mirrors loadInterstitial for rewarded ads, using the rewarded managers and callbacks.
	 */
	private void loadRewardedAd() {
		if (AdConfig.isAdmobEnabled()) {
			RewardAdManager.INSTANCE.setListener(rewardedCallback);
			if (!RewardAdManager.INSTANCE.hasAd()) {
				RewardAdManager.INSTANCE.preload(this);
			}
		} else {
			AppLovinRewardedManager.INSTANCE.setListener(appLovinRewardedCallback);
			if (!AppLovinRewardedManager.INSTANCE.hasAd()) {
				AppLovinRewardedManager.INSTANCE.preload(this);
			}
		}
	}

	/**
	 * Nothing is reported when no ROM has been loaded; otherwise the driver name is carried in the
	 * wrapping exception's message.
	 */
	private void reportDownloadFailure(Exception e) {
		if (rom != null) {
			String pkg = rom.getRomDriver();
			FirebaseCrashlytics.getInstance().recordException(new Exception("download rom fail. pkg:" + pkg, e));
		}
	}

	private void logDownloadSuccess() {
		if (rom != null) {
			Bundle params = new Bundle();
			params.putString("name", rom.getRomDriver());
			AnalyticsManager.getInstance().logEvent("rom_download_success", params);
		}
	}

	/**
	 * Called only when a new task is created, so resuming or pausing an existing task logs
	 * nothing.
	 */
	private void logDownloadClick(String name) {
		Bundle params = new Bundle();
		params.putString("name", name);
		AnalyticsManager.getInstance().logEvent("rom_download_click", params);
	}

	/**
	 * Uses the file name taken from the download URL, and falls back to <driver>.zip when that
	 * name is null or empty.
	 */
	private File getRomFile(KawaksRom rom) {
		String fileName = FileUtils.getFileNameFromUrl(rom.getDownloadUrl());
		if (TextUtils.isEmpty(fileName)) fileName = rom.getRomDriver() + ".zip";
		return new File(romDirPath, fileName);
	}

	/**
	 * Example: a container 1080 px wide at density 2.75 gives 392.7, cast to 392, minus 32 = 360
	 * dp. A container not yet laid out reports width 0, so the screen width is used instead.
	 */
	private AdSize computeAdSize(ViewGroup container) {
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);
		float density = outMetrics.density;
		float adWidthPixels = container.getWidth();
		if (adWidthPixels == 0) adWidthPixels = outMetrics.widthPixels;
		int widthDp = (int) (adWidthPixels / density) - 32;
		return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, widthDp);
	}

}
