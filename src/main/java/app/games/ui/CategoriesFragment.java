/*
 * Shows a vertical list of categories for one category type and opens the app list for a tapped
 * category. onCreateView reads the type from the arguments and inflates the binding,
 * onFragmentViewCreated builds the RecyclerView and adapter on that binding, and each resume calls
 * loadCategories. Results come either from CacheStore on the "list" executor or from AppApi, and
 * every UI update first checks isReady, because onFragmentDestroyView clears binding and adapter
 * while a load can still finish. A cached response is removed once it is read, so resumes
 * alternate between a network fetch that stores the response and a cache read that consumes it.
 */
package app.games.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.gms.ads.nativead.NativeAd;
import com.bribevex.games.home.AppListActivity;
import com.bribevex.games.model.CategoryInfo;
import com.bribevex.games.util.GSONUtil;

import config.AdConfig;
import app.api.AppApi;
import base.ActivityTracker;
import base.BaseFragment;
import app.games.adapter.CategoryAdapter;
import http.AppInfoRequest;
import app.task.TaskRunner;
import app.ui.binding.RecyclerPanelBinding;
import app.toast.ToastUtil;
import cache.CacheStore;

import java.util.List;

/**
 * 分类列表页面 Fragment
 */
public class CategoriesFragment extends BaseFragment {
    private CategoryAdapter adapter;
    private RecyclerPanelBinding binding;
    /**
     * Category type from the "type" argument; it selects both the request and the cache key.
     */
    private int categoryType;
    private NativeAd nativeAd;
    private NativeAd secondNativeAd;
    private boolean adsEnabled;

    /**
     * useCache is not stored. Only lazy goes to createArgs, and type is kept under "type".
     */
    public static CategoriesFragment newInstance (int type, boolean lazy, boolean useCache){
        Bundle args = createArgs(lazy);
        args.putInt("type", type);
        CategoriesFragment fragment = new CategoriesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * True only while the fragment is attached with a live view and both binding and adapter are
     * still set; async callbacks return early otherwise, since those fields are nulled when the
     * view goes away.
     */
    private boolean isReady() {
        return isAdded() && getView() != null && binding != null && adapter != null;
    }

    private void openCategory(CategoryInfo category) {
        // Passes the tapped category's id and name to AppListActivity, with the current activity
        // as the starting context.
        AppListActivity.startByCategory(
                getActivity(),
                category.id,
                category.name
        );
    }

    private void loadCategories(boolean cache) {
        // One cache entry per type, e.g. type 3 uses "categories_3".
        final String key = "categories_"+categoryType;
        if (CacheStore.getInstance().contains(key)){
            // Reading and parsing run on the "list" executor; only the adapter update is posted
            // through ActivityTracker.
            TaskRunner.getExecutor("list").execute(new Runnable() {
                @Override
                public void run() {
                    String response = CacheStore.getInstance().getString(key);
                    if (!TextUtils.isEmpty(response)) {
                        // 使用GSONUtil解析JSON
                        List<CategoryInfo> categories = GSONUtil.parseList(response, CategoryInfo.class);
                        ActivityTracker.getInstance().post(() -> {
                            if (!isReady()) return;
                            adapter.setItems(categories);
                            adapter.notifyDataSetChanged();
                        });
                    }
                    // The entry is dropped even when it was empty, so the next load goes to the
                    // network and stores a fresh copy.
                    CacheStore.getInstance().remove(key);
                }
            });
        }else {
            AppApi.fetchCategories(categoryType,new AppInfoRequest.Callback() {
                @Override
                public void onSuccess(String response) {
                    // A response that arrives after the view is destroyed is ignored and also not
                    // cached.
                    if (!isReady()) return;
                    // 使用GSONUtil解析JSON
                    List<CategoryInfo> categories = GSONUtil.parseList(response, CategoryInfo.class);
                    adapter.setItems(categories);
                    adapter.notifyDataSetChanged();
                    // The cache write runs on the "list" executor after the list has been shown.
                    TaskRunner.getExecutor("list").execute(() -> {
                        cacheResponse(key, response);
                    });
                }
                private void cacheResponse(String cacheKey, String response) {
                    CacheStore.getInstance().putString(cacheKey, response, 0L);
                }
                @Override
                public void onError(int code, String errorMessage) {
                    // Errors only show a toast; the adapter keeps whatever items it held before.
                    if (!isReady()) return;
                    ToastUtil.show(errorMessage);
                }
            });
        }
    }

    @Override
    protected void onFragmentDestroyView() {
        super.onFragmentDestroyView();
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        if (secondNativeAd != null) {
            secondNativeAd.destroy();
            secondNativeAd = null;
        }
        // Clearing these makes isReady false, which turns late load callbacks into no-ops.
        binding = null;
        adapter = null;
    }

    @Override
    protected void onFragmentResume() {
        super.onFragmentResume();
        // Runs on every resume, so the list is reloaded each time the fragment comes back.
        loadCategories(true);
    }

    @Override
    protected void onFragmentViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        String TAG = CategoriesFragment.class.getSimpleName()  + getClass().getSimpleName();
        Log.d(TAG, "onFragmentViewCreated:" + getClass().getSimpleName());

        // 设置 RecyclerView
        binding.list.setHasFixedSize(true);
        // Uses the binding set in onCreateView, which must have run first.
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        binding.list.setLayoutManager(layoutManager);

        // 初始化分类适配器
        adapter = new CategoryAdapter(getActivity(), this::openCategory);
        // The adapter is only set here, so isReady stays false until the list is wired.
        binding.list.setAdapter(adapter);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Relies on the arguments set by newInstance; a missing "type" falls back to 0.
        categoryType = getArguments().getInt("type", 0);
        adsEnabled = AdConfig.isEnabled();
        binding = RecyclerPanelBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

}
