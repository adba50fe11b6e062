/*
 * Shows a tabbed home screen for apps or games, with a banner carousel above two tab pages and one
 * ad banner in a frame. onCreateView reads the type argument, which picks the toolbar title and
 * the banner cache key; onFragmentViewCreated shows cached banners, fetches fresh ones and builds
 * the tabs. Each resume shows cached banners again and loads an AdMob or AppLovin MAX banner, as
 * AdConfig chooses, once an init gate supplies an activity. Async callbacks check isReady against
 * the shared binding, and destroyAds drops the old ad view before a new one or when the view goes
 * away.
 */
package app.games.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.bribevex.games.AboutActivity;
import com.bribevex.games.home.AppSearchActivity;
import com.bribevex.games.model.BannerInfo;
import com.bribevex.games.util.AdUnitIds;
import com.bribevex.games.util.GSONUtil;

import http.AppInfoRequest;

import ads.AdSdkInitGate;

import app.adapter.BaseRecyclerAdapter;
import app.api.AppApi;
import app.banner.BannerData;
import app.banner.BannerItemAdapter;
import app.pkg.ScreenInfo;
import app.res.DimenRes;
import app.res.StringRes;
import app.res.ViewRes;
import app.ui.binding.TabPagerBinding;

import cache.CacheStore;

import trace.TraceLog;

import config.AdConfig;

import consent.ConsentInitializer;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import app.toast.ToastUtil;

import base.BaseFragment;
import base.TabPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment {
    private TabPagerBinding binding;
    /**
     * Indexed by tab position, in the same order and length as tabTitles; both arrays are rebuilt
     * in setupTabs.
     */
    private BaseFragment[] fragments;
    private String[] tabTitles;
    /**
     * Serves as both the cache key and the request key for banners; it stays "banner" unless type
     * is 1 or 2.
     */
    private String bannerKey = "banner";
    /**
     * Read from the "key_type" argument in onCreateView, defaulting to 1, and passed on to both
     * tab pages.
     */
    private int type;
    /**
     * At most one of the two ad views is non-null at a time, since each load calls destroyAds
     * first.
     */
    private AdView adMobBanner;
    private MaxAdView applovinBanner;

    /**
     * The binding check lets this run when no view exists without touching a missing frame.
     */
    private void destroyAds() {
        if (applovinBanner != null) {
            applovinBanner.destroy();
            applovinBanner = null;
        }
        if (adMobBanner != null) {
            adMobBanner.destroy();
            adMobBanner = null;
        }
        if (binding != null) {
            binding.frame.removeAllViews();
        }
    }

    private void showBanners(List<BannerInfo> bannerInfos) {
        // Also reached from the network callback, which may arrive after the view is gone.
        if (!isReady()) {
            return;
        }
        List<BannerData> bannerList = new ArrayList<>();
        for (BannerInfo bannerInfo : bannerInfos) {
            bannerList.add(new BannerData(bannerInfo));
        }
        // A new adapter is made on each call, so the network result replaces the cached list
        // rather than adding to it.
        BaseRecyclerAdapter adapter = new BannerItemAdapter(binding.list);
        binding.list.setAdapter(adapter);
        adapter.addItems(bannerList);
    }

    private void setupTabs() {
        tabTitles = new String[2];
        tabTitles[0] = getString(StringRes.firstTabTitle);
        tabTitles[1] = getString(StringRes.secondTabTitle);

        fragments = new BaseFragment[2];
        fragments[0] = ForYouFragment.newInstance(type, false, true);
        fragments[1] = CategoriesFragment.newInstance(type, true, true);

        binding.pager.setAdapter(new TabPagerAdapter(getActivity(), fragments));
        // The mediator calls setTabText for each position, which reads tabTitles, so titles are
        // filled before attach.
        new TabLayoutMediator(binding.tabs, binding.pager, (tab, position) -> setTabText(tab, position)).attach();
    }

    /**
     * defer is stored under "LAZY" and type under "key_type", which onCreateView reads back.
     */
    public static HomeFragment newInstance(boolean defer, int type) {
        Bundle args = new Bundle();
        args.putBoolean("LAZY", defer);
        args.putInt("key_type", type);

        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);

        return fragment;
    }

    private boolean isReady() {
        // binding is null before onCreateView and after onFragmentDestroyView, so this is false
        // for any callback that outlives the view.
        return isAdded() && getContext() != null && binding != null;
    }

    private void setTabText(TabLayout.Tab tab, int position) {
        tab.setText(tabTitles[position]);
    }

    private void loadAdMobBanner(Activity activity) {
        if (!isReady()) {
            return;
        }

        // Drops any earlier AdMob or AppLovin view so repeated resumes don't stack banners in the
        // frame.
        destroyAds();

        adMobBanner = new AdView(activity);
        adMobBanner.setAdUnitId(AdUnitIds.downloadInterstitialAdUnitId);

        // The banner height is derived from the screen width for the current orientation.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, ScreenInfo.getWidth());
        adMobBanner.setAdSize(adSize);

        binding.frame.removeAllViews();
        binding.frame.addView(adMobBanner);

        AdRequest adRequest = new AdRequest.Builder().build();
        adMobBanner.loadAd(adRequest);
    }

    private void onApplovinInitialized(Activity activity) {
        // The activity from the gate is not used; loadApplovinBanner looks up getActivity again
        // and returns if it is null.
        loadApplovinBanner();
    }

    private void initAdMobBanner() {
        // The label names the caller; the lambda gets an activity when AdSdkInitGate runs it.
        AdSdkInitGate.INSTANCE.runWithActivity(getActivity(), "HomeFragment.loadAdMobBannerAd", (activity) -> loadAdMobBanner(activity));
    }

    private void loadBannerAd() {
        // With ads disabled no gate is called and any existing ad view is left as it is.
        if (!AdConfig.isEnabled()) {
            return;
        }

        if (AdConfig.useAdMob()) {
            initAdMobBanner();
        } else {
            initApplovinBanner();
        }
    }

    private void initApplovinBanner() {
        ConsentInitializer.INSTANCE.runWithActivity(getActivity(), "HomeFragment.loadApplovinBannerAd", (activity) -> onApplovinInitialized(activity));
    }

    private void loadApplovinBanner() {
        Activity activity = getActivity();
        if (activity == null || !isReady()) {
            return;
        }

        destroyAds();

        applovinBanner = new MaxAdView("YOUR_MAX_BANNER_AD_UNIT_ID", MaxAdFormat.BANNER, activity);
        applovinBanner.setPlacement("HOME_BANNER");

        MaxAdViewAdListener applovinAdListener = new MaxAdViewAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                Log.e("HomeFragment", adUnitId + " onAdLoadFailed: " + error.getMessage());
                // The frame is emptied so no blank banner area stays; isReady covers a failure
                // reported after the view is destroyed.
                if (isReady()) {
                    binding.frame.removeAllViews();
                }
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
            public void onAdExpanded(MaxAd ad) {
            }

            @Override
            public void onAdCollapsed(MaxAd ad) {
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                Log.e("HomeFragment", ad.getAdUnitId() + " onAdDisplayFailed: " + error.getMessage());
            }
        };

        applovinBanner.setListener(applovinAdListener);

        // The MAX view gets full width and a fixed height from a dimension resource.
        int bannerHeight = getResources().getDimensionPixelSize(DimenRes.bannerHeight);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bannerHeight);
        applovinBanner.setLayoutParams(params);
        binding.frame.removeAllViews();
        binding.frame.addView(applovinBanner);

        // Auto refresh is stopped before the first request, so this view shows only the ad from
        // the loadAd call below; a new one comes with the next resume.
        applovinBanner.setExtraParameter("allow_pause_auto_refresh_immediately", "true");
        applovinBanner.stopAutoRefresh();
        applovinBanner.loadAd();
    }

    // With defer set, cached banners are shown and no request is made.
    private void loadBanners(boolean defer) {
        // On an empty cache the request is made even when defer is true, so a first resume with no
        // cached data still fetches.
        String data = CacheStore.getInstance().getString(bannerKey);
        if (!TextUtils.isEmpty(data)) {
            List<BannerInfo> bannerList = GSONUtil.parseList(data, BannerInfo.class);
            showBanners(bannerList);

            if (defer) {
                return;
            }
        }

        AppApi.fetchBanner(bannerKey, new AppInfoRequest.Callback() {
            @Override
            public void onSuccess(String response) {
                // When the view is gone the response is dropped without being cached.
                if (!isReady()) {
                    return;
                }

                // cached for 12 hours
                CacheStore.getInstance().putString(bannerKey, response, 43200000L);
                // The same JSON that was just cached is parsed, so a later cached load shows this
                // same list.
                List<BannerInfo> bannerList = GSONUtil.parseList(response, BannerInfo.class);
                showBanners(bannerList);
            }

            @Override
            public void onError(int code, String message) {
                ToastUtil.show(message);
            }
        });
    }

    @Override
    protected void onFragmentDestroyView() {
        super.onFragmentDestroyView();
        // destroyAds runs before binding is cleared because it empties binding.frame.
        destroyAds();
        binding = null;
    }

    @Override
    protected void onFragmentResume() {
        // With cached data, every resume redraws the banners without a network call and replaces
        // the ad banner.
        loadBanners(true);
        loadBannerAd();
    }

    @Override
    protected void onFragmentViewCreated(View view, Bundle savedInstanceState) {
        TraceLog.log("HomeFragment.onFragmentViewCreated start");

        // Shows the cache at once and always fetches, since defer is false.
        loadBanners(false);
        setupTabs();

        TraceLog.log("HomeFragment.onFragmentViewCreated end");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TraceLog.log("HomeFragment.onCreateView start");

        Bundle args = getArguments();
        // A missing key gives 1, the apps variant.
        type = args.getInt("key_type", 1);

        binding = TabPagerBinding.inflate(inflater, container, false);
        // Any other type keeps the default bannerKey and leaves the toolbar title unset.
        if (type == 1) {
            binding.toolbar.setTitle(StringRes.appsTitle);
            bannerKey = "banner_apps";
        } else if (type == 2) {
            binding.toolbar.setTitle(StringRes.gamesTitle);
            bannerKey = "banner_games";
        }

        binding.toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == ViewRes.menuAbout) {
                    startActivity(new Intent(requireContext(), AboutActivity.class));
                    return true;
                }

                if (item.getItemId() == ViewRes.menuSearch) {
                    startActivity(new Intent(requireContext(), AppSearchActivity.class));
                    return true;
                }

                // Returning false lets other handlers process menu items not matched here.
                return false;
            }
        });

        TraceLog.log("HomeFragment.onCreateView end");

        return binding.getRoot();
    }
}
