/*
 * Shows the ROM list screen: a banner carousel, one banner ad, and a grid of ROMs with up to two
 * native ads mixed in. onFragmentViewCreated wires the grid and the pull gestures, registers
 * adsReadyListener with NativeAdManager, and loads banners, the banner ad and page 1. loadRoms
 * keeps every loaded ROM in roms and rebuilds the whole adapter list from it on each load. When
 * load more finds a page cached, it serves that page from CacheStore. Callbacks that arrive after
 * onFragmentDestroyView return early through isReady(), because teardown destroys the ads and sets
 * binding to null.
 */
package com.bribevex.games.kawaks;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import ads.NativeAdManager;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

import app.api.AppApi;

import app.detail2.AppInfoDialog;

import app.banner.BannerData;
import app.banner.BannerItemAdapter;

import base.BaseFragment;

import app.ui.binding.AppBarRefreshBinding;

import cache.CacheStore;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.bribevex.games.RomDetailActivity;
import com.bribevex.games.model.BannerInfo;
import com.bribevex.games.model.KawaksRom;
import com.bribevex.games.util.AdUnitIds;
import com.bribevex.games.util.AppPreferences;
import com.bribevex.games.util.GSONUtil;

import config.AdConfig;

import consent.ConsentInitializer;

import http.AppInfoRequest;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.json.JSONArray;
import org.json.JSONObject;

import app.adapter.BaseRecyclerAdapter;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.res.DimenRes;
import app.res.IntegerRes;
import app.res.StringRes;

import app.task.TaskRunner;

import app.toast.ToastUtil;

import app.pkg.JsonUtils;
import app.pkg.ScreenInfo;

public class KawaksFragment extends BaseFragment {
    private AppBarRefreshBinding binding;
    /**
     * At most one of this and applovinAdView holds a view at a time, because each show method
     * calls releaseAds() first.
     */
    private AdView bannerAdView;
    private MaxAdView applovinAdView;
    private AppListAdapter adapter;
    /**
     * Native ad placed at position 0, kept so that rebuilds can reuse it and teardown can destroy
     * it.
     */
    private NativeAd nativeAd1;
    /**
     * Native ad placed at the index given by gridSpanCount.
     */
    private NativeAd nativeAd2;
    /**
     * Last page loaded; load more asks for page + 1, and an ads-ready rebuild asks for page
     * itself.
     */
    private int page = 1;
    /**
     * Replaced in onFragmentViewCreated by three rows' worth of items.
     */
    private int pageSize = 12;
    /**
     * Every ROM loaded since the last page 1, in page order; the adapter list is rebuilt from it
     * on each load.
     */
    private List<KawaksRom> roms = new ArrayList<>();
    /**
     * Read from AdConfig each time the view is created; when false, insertNativeAds adds nothing.
     */
    private boolean adsEnabled = true;

    /**
     * When ads become ready and no first native ad has been placed, the current page is loaded
     * again with loadMore true. A cached copy is reused, and the list is rebuilt with ads instead
     * of the page being appended twice.
     */
    private final NativeAdManager.NativeAdsReadyListener adsReadyListener = new NativeAdManager.NativeAdsReadyListener() {
        @Override
        public void onAdsReady() {
            if (isReady() && nativeAd1 == null) {
                loadRoms(page, true);
            }
        }
    };

    public static KawaksFragment newInstance(boolean lazyLoad) {
        Bundle args = new Bundle();
        args.putBoolean("LAZY", lazyLoad);
        KawaksFragment fragment = new KawaksFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Guards the asynchronous callbacks: after onFragmentDestroyView, binding is null and the
     * views are gone.
     */
    private boolean isReady() {
        return isAdded() && getView() != null && binding != null;
    }

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        binding = AppBarRefreshBinding.inflate(inflater, container, false);
        adsEnabled = AdConfig.isAdsEnabled();
        binding.toolbar.setTitle(StringRes.kawaksTitle);
        return binding.getRoot();
    }

    @Override
    protected void onFragmentDestroyView() {
        // The listener is removed first, so an ads-ready event during teardown cannot start
        // loadRoms.
        NativeAdManager nativeMgr = NativeAdManager.INSTANCE;
        nativeMgr.removeListener(adsReadyListener);
        nativeMgr.releaseAll();

        super.onFragmentDestroyView();
        // releaseAds runs while binding is still set, so it can empty the ad frame; binding is
        // cleared last.
        releaseAds();
        if (nativeAd1 != null) {
            nativeAd1.destroy();
            nativeAd1 = null;
        }
        if (nativeAd2 != null) {
            nativeAd2.destroy();
            nativeAd2 = null;
        }

        binding = null;
    }

    @Override
    protected void onFragmentResume() {
        super.onFragmentResume();
        // On resume, the banner list comes from cache when one is stored, and the banner ad is
        // rebuilt from scratch.
        loadBanners(true);
        loadBannerAd();
    }

    @Override
    protected void onFragmentViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        AppInfoDialog.instance.fetchAppInfo();

        loadBanners(false);
        // Three rows per request: with gridSpanCount 3, each page asks for 9 ROMs.
        pageSize = getResources().getInteger(IntegerRes.gridSpanCount) * 3;
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), getResources().getInteger(IntegerRes.gridSpanCount));
        binding.secondList.setLayoutManager(layoutManager);
        adapter = new AppListAdapter(getActivity(), new AppListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(AppListAdapter.ListItem item) { // click to RomDetail
                // The ROM detail opens only once AppInfoDialog reports its package ready;
                // otherwise that dialog is shown instead.
                if (AppInfoDialog.instance.isPackageReady()) {
                    RomDetailActivity.launch(getActivity(), item.rom.getId());
                } else {
                    AppInfoDialog.instance.showDialog(getActivity());
                }
            }
        });
        binding.secondList.setAdapter(adapter);
        // SmartRefreshLayout - Refresh
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh reloads page 1 with loadMore false, so it always goes to the API and
                // replaces roms.
                loadRoms(1, false);
            }
        });
        // SmartRefreshLayout - Load more
        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadRoms(page + 1, true);
            }
        });

        // Registered after the adapter exists, because the listener's rebuild writes into it.
        NativeAdManager.INSTANCE.addListener(adsReadyListener);

        loadBanners(true);
        loadBannerAd();
        loadRoms(1, false);
    }

    /**
     * Destroys whichever banner view exists and empties the frame so that the next banner is the
     * only child.
     */
    private void releaseAds() {
        if (applovinAdView != null) {
            applovinAdView.destroy();
            applovinAdView = null;
        }
        if (bannerAdView != null) {
            bannerAdView.destroy();
            bannerAdView = null;
        }
        if (binding != null) {
            binding.frame.removeAllViews();
        }
    }

    private void loadBannerAd() {
        if (AdConfig.useAdMob()) {
            showAdMobBanner();
        } else {
            requestApplovinBanner();
        }
    }

    private void requestApplovinBanner() {
        // onApplovinReady is the callback here; it ignores its activity argument and builds the
        // banner from the fragment's own state.
        ConsentInitializer.INSTANCE.runWithActivity(getActivity(), "HomeFragment.loadApplovinBannerAd",
                this::onApplovinReady
        );
    }

    private void onApplovinReady(@NonNull Activity activity) {
        showApplovinBanner();
    }

    private void showApplovinBanner() {
        // The consent callback can run after the view is gone, hence the readiness check.
        if (!isReady()) return;
        releaseAds();
        applovinAdView = new MaxAdView("YOUR_APPLOVIN_BANNER_AD_UNIT_ID", MaxAdFormat.BANNER, getActivity());
        applovinAdView.setPlacement("KAWAKS_BANNER");
        applovinAdView.setListener(new MaxAdViewAdListener() {
            @Override public void onAdLoaded(final MaxAd ad) { }
            @Override public void onAdDisplayed(final MaxAd ad) { }
            @Override public void onAdHidden(final MaxAd ad) { }
            @Override public void onAdClicked(final MaxAd ad) { }
            @Override public void onAdExpanded(MaxAd ad) { }
            @Override public void onAdCollapsed(MaxAd ad) { }
            @Override public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                Log.e("KawaksFragment", ad.getAdUnitId() + " onAdDisplayFailed: " + error.getMessage());
            }
            @Override public void onAdLoadFailed(String adUnitId, MaxError error) {
                Log.e("KawaksFragment", adUnitId + " onAdLoadFailed: " + error.getMessage());
            }
        });
        // Stretch to the width of the screen
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The width matches the parent, and the height is a fixed dimension resource.
        int height = getResources().getDimensionPixelSize(DimenRes.bannerHeight);
        ViewGroup.LayoutParams fixedLayoutParams = new FrameLayout.LayoutParams(width, height);
        applovinAdView.setLayoutParams(fixedLayoutParams);

        binding.frame.removeAllViews();
        binding.frame.addView(applovinAdView);
        // Loading starts after the view is in the frame; the listener above only logs failures.
        applovinAdView.loadAd();
    }

    /**
     * With useCache true, a cached banner list is shown and no request is made. With false, the
     * cached list is shown first and then replaced by the API result. When nothing is cached, both
     * modes fetch.
     */
    private void loadBanners(boolean useCache) {
        // show cached banners first
        String data = CacheStore.getInstance().getString("banner_kawaks1");
        if (!TextUtils.isEmpty(data)) {
            List<BannerInfo> banners = GSONUtil.parseList(data, BannerInfo.class);
            showBanners(banners);
            if (useCache)
                return;
        }

        // load by api request
        AppApi.fetchBanner("banner_kawaks", new AppInfoRequest.Callback() {
            @Override
            public void onError(int code, String msg) {
                ToastUtil.show(msg);
            }

            @Override
            public void onSuccess(String data) {
                // Checked before caching, so a reply arriving after the view is destroyed is
                // neither shown nor stored.
                if (!isReady()) return;
                // Stored under the key read above, so a later call with useCache true skips the
                // request.
                CacheStore.getInstance().putString("banner_kawaks1", data, 43200000L);
                List<BannerInfo> banners = GSONUtil.parseList(data, BannerInfo.class);
                showBanners(banners);
            }
        });
    }

    private void showBanners(List<BannerInfo> banners) {
        if (!isReady()) return;
        List<BannerData> list = new ArrayList<>();
        for (BannerInfo banner : banners) {
            list.add(new BannerData(banner));
        }
        // A new adapter is attached on every call, so the carousel shows only the latest list and
        // does not accumulate items.
        BaseRecyclerAdapter adapter = new BannerItemAdapter(binding.list);
        binding.list.setAdapter(adapter);
        adapter.addItems(list);
    }

    private void showAdMobBanner() {
        if (!isReady()) return;
        releaseAds();
        bannerAdView = new AdView(getContext());
        bannerAdView.setAdUnitId(AdUnitIds.bannerAdUnitId);
        // Adaptive anchored size for the current orientation, at the full screen width from
        // ScreenInfo.
        bannerAdView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(getContext(), ScreenInfo.getWidth()));

        binding.frame.removeAllViews();
        binding.frame.addView(bannerAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAdView.loadAd(adRequest);
    }

    /**
     * loadMore with a cached page reads that page from CacheStore; every other call fetches from
     * the API. page is updated before either path so that the next load more continues from it;
     * a failed load more steps it back, so the next one asks for the same page again.
     */
    private synchronized void loadRoms(int page, boolean loadMore) {
        // The ads-ready listener rebuilds the current page, whose ROMs this.roms already holds.
        boolean rebuild = page == this.page;
        this.page = page;
        String data = CacheStore.getInstance().getString("kawaks_list_page_" + page);
        // Only load more uses the cache. Example: with page 3 shown, load more calls loadRoms(4,
        // true); if page 4 is cached, its ROMs are appended with no request, and otherwise the API
        // is asked.
        if (loadMore && !TextUtils.isEmpty(data)) {
            List<KawaksRom> roms = GSONUtil.parseList(data, KawaksRom.class);
            if (page == 1) {
                this.roms.clear();
                this.roms.addAll(roms);
                binding.refreshLayout.finishRefresh(true);
            } else {
                // Skipping addAll on a rebuild keeps this page's ROMs from entering roms a second
                // time.
                if (!rebuild) this.roms.addAll(roms);
                binding.refreshLayout.finishLoadMore(true);
            }

            List<AppListAdapter.ListItem> items = new ArrayList<>();
            // Items built with 4 carry ROMs and those built with 2 carry native ads; the list is
            // rebuilt from all of roms each time.
            for (KawaksRom rom : this.roms) items.add(new AppListAdapter.ListItem(4, rom));
            // Ads go into a fresh list on each rebuild; insertNativeAds decides whether to reuse
            // the held ads or poll new ones.
            insertNativeAds(items);
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        } else {
            AppInfoRequest.Callback callback = new AppInfoRequest.Callback() {
                @Override
                public void onError(int code, String msg) {
                    if (!isReady()) return;
                    // A failed rebuild leaves page alone, since the rebuild never advanced it.
                    if (loadMore && !rebuild) KawaksFragment.this.page = page - 1;
                    binding.refreshLayout.finishRefresh(false);
                    binding.refreshLayout.finishLoadMore(false);
                    ToastUtil.show(msg);
                }

                @Override
                public void onSuccess(String json) {
                    if (!isReady()) return;
                    binding.refreshLayout.finishRefresh(true);

                    JSONObject jsonObject = JsonUtils.parseJsonObject(json);
                    int totalItems = jsonObject.optInt("total");
                    int perPage = jsonObject.optInt("per_page");
                    int currentPage = jsonObject.optInt("current_page");
                    int totalPages = jsonObject.optInt("last_page");
                    JSONArray dataArray = jsonObject.optJSONArray("data");
                    List<KawaksRom> rmList = GSONUtil.parseList(dataArray.toString(), KawaksRom.class);

                    // save to cache first
                    CacheStore.getInstance().putString("kawaks_list_page_" + currentPage, dataArray.toString(), 0L);

                    // currentPage comes from the reply, not the request; optInt gives 0 when it is
                    // absent, which takes the append branch.
                    if (currentPage == 1) {
                        KawaksFragment.this.roms.clear();
                        KawaksFragment.this.roms.addAll(rmList);
                        binding.refreshLayout.finishRefresh(true);
                    } else {
                        if (!rebuild) KawaksFragment.this.roms.addAll(rmList);
                        binding.refreshLayout.finishLoadMore(true);
                    }
                    // Only the API path updates this, so a page served from cache leaves load more
                    // as it was.
                    binding.refreshLayout.setEnableLoadMore(currentPage < totalPages);

                    List<AppListAdapter.ListItem> items = new ArrayList<>();
                    for (KawaksRom rom : KawaksFragment.this.roms) items.add(new AppListAdapter.ListItem(4, rom));
                    insertNativeAds(items);
                    adapter.setItems(items);
                    adapter.notifyDataSetChanged();

                    // Each ROM of this page is saved off the main thread on the "list" executor.
                    TaskRunner.getExecutor("list").execute(() -> saveRoms(rmList));
                }

                private static void saveRoms(List<KawaksRom> rmList) {
                    // String literals are interned, so every saveRoms run locks the same object
                    // and saves from overlapping pages do not interleave.
                    synchronized ("KawaksFragment") {
                        for (KawaksRom rom : rmList) {
                            AppPreferences.saveRom(rom);
                        }
                    }
                }
            };

            AppApi.fetchRomList(this.page, pageSize, callback);
        }
    }

    /**
     * Edits items in place, adding at most one ad at index 0 and one at index gridSpanCount.
     * Example with gridSpanCount 3 and 9 ROMs: the first ad makes 10 items, and the second is
     * inserted at index 3, giving 11.
     */
    private void insertNativeAds(List<AppListAdapter.ListItem> items) {
        if (getActivity() == null) return; // activity null
        if (!adsEnabled) return;

        boolean adsDisplayed;
        // show ads at position 0
        adsDisplayed = CacheStore.getInstance().getBoolean("kawaks_nativead1_showed", false);
        Log.d("KawaksFragment", "insertNativeAd: kawaks_nativead1_showed : " + adsDisplayed);
        // The flag is set when an ad is first placed. While it reads true, rebuilds reuse
        // nativeAd1 instead of polling. Once it reads false again, a new ad is polled and the old
        // one has destroy() called on it.
        if (!adsDisplayed) {
            // When pollAd returns null, position 0 stays a ROM and the flag stays unset, so the
            // next rebuild polls again.
            NativeAd nativeAd = NativeAdManager.INSTANCE.pollAd(getActivity());
            if (nativeAd != null) {
                if (this.nativeAd1 != null) {
                    this.nativeAd1.destroy();
                }
                this.nativeAd1 = nativeAd;
                items.add(0, new AppListAdapter.ListItem(2, nativeAd));
                CacheStore.getInstance().putBoolean("kawaks_nativead1_showed", true, 30000L);
            }
        } else if (this.nativeAd1 != null) {
            items.add(0, new AppListAdapter.ListItem(2, this.nativeAd1));
        }

        // This index is counted after the first ad is added, so the second ad lands gridSpanCount
        // items into the final list.
        int indexAt = getResources().getInteger(IntegerRes.gridSpanCount);
        // A list with no more than gridSpanCount items gets no second ad.
        if (items.size() > indexAt) {
            adsDisplayed = CacheStore.getInstance().getBoolean("kawaks_nativead2_showed", false);
            Log.d("KawaksFragment", "insertNativeAd: kawaks_nativead2_showed : " + adsDisplayed);
            // Same reuse-or-poll rule as the first ad, tracked under its own cache key.
            if (!adsDisplayed) {
                NativeAd nativeAd = NativeAdManager.INSTANCE.pollAd(getActivity());
                if (nativeAd != null) {
                    if (this.nativeAd2 != null) {
                        this.nativeAd2.destroy();
                    }
                    this.nativeAd2 = nativeAd;
                    items.add(indexAt, new AppListAdapter.ListItem(2, nativeAd));
                    CacheStore.getInstance().putBoolean("kawaks_nativead2_showed", true, 30000L);
                }
            } else if (this.nativeAd2 != null) {
                items.add(indexAt, new AppListAdapter.ListItem(2, this.nativeAd2));
            }
        }
    }
}
