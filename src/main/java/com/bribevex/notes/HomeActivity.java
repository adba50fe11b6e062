/*
 * Hosts the main screen: a bottom navigation bar that switches among three tab fragments, plus an
 * about button. onCreate starts update checking and the token fetch, inflates the binding, and
 * asks for storage permissions when either one is missing. It then posts ad preloading and finds
 * or creates each tab fragment by its tag, and onPostCreate selects the apps item. showTab keeps
 * every added tab in one container and toggles them with hide and show, tracking the visible one
 * in currentFragment. A push click intent goes to FcmNotificationRouter both from the launch
 * intent in onCreate and from later intents in onNewIntent.
 */
package com.bribevex.notes;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.games.ui.HomeFragment;
import app.notify.FcmNotificationRouter;
import app.res.ViewRes;
import app.ui.binding.HomeBinding;
import app.update.VersionUpdateChecker;

import com.bribevex.games.AboutActivity;
import com.bribevex.games.fcm.MyFirebaseMessagingService;
import com.bribevex.games.kawaks.KawaksFragment;
import com.bribevex.games.util.AppPreferences;

import ads.InterstitialAdManager;
import ads.NativeAdManager;
import ads.RewardAdManager;

import trace.TraceLog;

import config.AdConfig;

import maxads.AppLovinInterstitialManager;
import maxads.AppLovinRewardedManager;

import base.BaseActivity;

public class HomeActivity extends BaseActivity {

    private FragmentManager fragmentManager;

    private HomeFragment appsFragment;
    private HomeFragment gamesFragment;
    private KawaksFragment kawaksFragment;

    /**
     * Tab currently shown. It is null until the first showTab call, including after recreation, so
     * the first selection always runs a transaction.
     */
    private Fragment currentFragment;

    private HomeBinding binding;

    /**
     * Returns the root inflated in onCreate, so it relies on binding already being set.
     */
    @Override
    protected View getContentView() {
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TraceLog.log("HomeActivity.onCreate start");
        VersionUpdateChecker.init(this);
        MyFirebaseMessagingService.fetchRegistrationToken();
        binding = HomeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        VersionUpdateChecker.getInstance().check();
        // checkSelfPermission returns 0 when granted and -1 when denied, so the sum is -1 or -2
        // exactly when at least one of the two is missing; request code 1 is used.
        if (checkStoragePermissions() <= -1) ActivityCompat.requestPermissions(
                this,
                new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                },
                1
        );
        // Posting to the root view runs preloading after onCreate returns, which is why preloadAds
        // rechecks isFinishing.
        binding.getRoot().post(this::preloadAds);
        AppPreferences.recordAppSetupTime();

        View aboutButton = binding.bottomNav.findViewById(ViewRes.aboutButton);
        aboutButton.setOnClickListener(this::openAbout);

        fragmentManager = getSupportFragmentManager();
        // Looking fragments up by tag first reuses instances the FragmentManager restored after
        // recreation instead of creating duplicates; new instances are added to the container only
        // on their first selection in showTab.
        appsFragment = (HomeFragment) fragmentManager.findFragmentByTag("apps");
        if (appsFragment == null) appsFragment = HomeFragment.newInstance(false,  1);
        gamesFragment = (HomeFragment) fragmentManager.findFragmentByTag("games");
        if (gamesFragment == null) gamesFragment = HomeFragment.newInstance(true, 2);
        kawaksFragment = (KawaksFragment) fragmentManager.findFragmentByTag("kawaks");
        if (kawaksFragment == null) kawaksFragment = KawaksFragment.newInstance(true);

        binding.bottomNav.setOnItemSelectedListener(this::onMenuItemSelected);
        TraceLog.log("HomeActivity.onCreate end");
        // Routing the launch intent last means the views, the listener and the tab fragments are
        // already set up.
        FcmNotificationRouter.routeClickIntent(this, getIntent());
    }

    private int checkStoragePermissions() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                +  ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void openAbout(View view) {
        startActivity(new Intent(this, AboutActivity.class));
    }

    private boolean onMenuItemSelected(MenuItem item) {
        return showTab(item.getItemId());
    }

    /**
     * Native ads load whenever they are enabled; interstitial and rewarded ads come from either
     * the Google managers or the AppLovin ones, never both.
     */
    private void preloadAds() {
        if (isFinishing()) return;
        if (AdConfig.isNativeAdEnabled()) {
            NativeAdManager.INSTANCE.preload(this);
        }
        if (AdConfig.isGoogleAdsEnabled()) {
            InterstitialAdManager.INSTANCE.preload(this);
            RewardAdManager.INSTANCE.preload(this);
        } else {
            AppLovinInterstitialManager.INSTANCE.preload(this);
            AppLovinRewardedManager.INSTANCE.preload(this);
        }
    }

    /**
     * Maps a menu id to its fragment and tag. Unknown ids return false, and reselecting the shown
     * tab returns true without a transaction.
     */
    private boolean showTab(int itemId) {
        Fragment target = null;
        String tag = null;
        if (itemId == ViewRes.appsItem) {
            target = appsFragment;
            tag = "apps";
        } else if (itemId == ViewRes.gamesItem) {
            target = gamesFragment;
            tag = "games";
        } else if (itemId == ViewRes.kawaksItem) {
            target = kawaksFragment;
            tag = "kawaks";
        }
        if (target == null) return false;
        if (currentFragment == target) return true;

        // hide every other added tab, then show (or add) the target
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (appsFragment.isAdded() && appsFragment != target) transaction.hide(appsFragment);
        if (gamesFragment.isAdded() && gamesFragment != target) transaction.hide(gamesFragment);
        if (kawaksFragment.isAdded() && kawaksFragment != target) transaction.hide(kawaksFragment);
        // An already added fragment only needs show with an async commit. A new one is added with
        // commitNow so that isAdded() is true at once and a quick repeat selection cannot add it
        // twice.
        if (target.isAdded()) {
            transaction.show(target).commit();
        } else {
            transaction.add(ViewRes.fragmentContainer, target, tag).show(target).commitNow();
        }
        currentFragment = target;
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        AdConfig.isNativeAdEnabled();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (VersionUpdateChecker.getInstance() != null) {
            VersionUpdateChecker.getInstance().attach(this);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        TraceLog.log("HomeActivity.onPostCreate start");
        // Selecting the apps item here goes through the listener set in onCreate, so showTab shows
        // the first tab.
        binding.bottomNav.setSelectedItemId(ViewRes.appsItem);
        Log.e("App", "====test start:" + System.currentTimeMillis());
        TraceLog.log("HomeActivity.onPostCreate end");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (VersionUpdateChecker.getInstance() != null) {
            VersionUpdateChecker.getInstance().clear();
        }
        // Releases native ad resources held by NativeAdManager.
        NativeAdManager.INSTANCE.releaseAll();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this newest intent rather than the one that launched
        // the activity.
        setIntent(intent);
        FcmNotificationRouter.routeClickIntent(this, intent);
    }
}
