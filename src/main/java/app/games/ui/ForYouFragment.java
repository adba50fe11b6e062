/*
 * Shows a paged list of tags for one type with pull-to-refresh and load-more, and opens the app
 * list for a tapped tag. onCreateView reads the arguments and wires the refresh listener to page 1
 * and the load-more listener to the next page, and onFragmentViewCreated builds the adapter and
 * triggers an automatic refresh. loadTags records the requested page in the shared page field,
 * fetches it from AppApi (or, for page 1 when allowed, reads it from CacheStore), replaces or
 * appends the items and caches each page's data array. Callbacks check isReady because
 * onFragmentDestroyView nulls binding and adapter.
 */
package app.games.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.gms.ads.nativead.NativeAd;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.bribevex.games.home.AppListActivity;
import com.bribevex.games.model.TagInfo;
import com.bribevex.games.util.GSONUtil;

import config.AdConfig;
import app.api.AppApi;
import base.ActivityTracker;
import base.BaseFragment;
import app.games.adapter.TagAdapter;
import http.AppInfoRequest;
import app.pkg.JsonUtils;
import app.task.TaskRunner;
import app.ui.binding.RefreshListBinding;
import app.toast.ToastUtil;
import trace.TraceLog;
import cache.CacheStore;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 推荐页面 Fragment
 */
public class ForYouFragment extends BaseFragment {
    private TagAdapter adapter;
    private RefreshListBinding binding;
    private int type;
    private NativeAd nativeAd;
    private NativeAd secondNativeAd;
    /**
     * Shared by the listeners and loadTags; reset to 1 whenever the view is built.
     */
    private int page = 1;
    /**
     * Number of items asked for in each request.
     */
    private int pageSize = 4;
    /**
     * True only when the "showAd" argument and AdConfig.isEnabled() are both true; e.g. a false
     * argument skips the AdConfig check entirely.
     */
    private boolean showAd;

    public static ForYouFragment newInstance(int type, boolean lazy, boolean showAd) {
        Bundle args = createArgs(lazy);
        args.putInt("type", type);
        args.putBoolean("showAd", showAd);
        ForYouFragment fragment = new ForYouFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private boolean isReady() {
        return isAdded() && getView() != null && binding != null && adapter != null;
    }

    private void openTag(TagInfo tag) {
        AppListActivity.startByTag(
                getActivity(),
            tag.id,
            tag.name
        );
    }

    /**
     * The page is stored before loading, so load-more builds on it; a failed page above 1 steps it
     * back, so the next load-more asks for that page again. The key holds type and page, e.g.
     * type 2, page 3 gives "for_you_2_3". The cache branch is taken only for page 1 with cache
     * true, when that key is cached.
     */
    private void loadTags(int page, boolean cache) {
        this.page = page;
        Log.d("AppListFragment"  + getClass().getSimpleName(),"loadAppList: cache:"+ cache);
        final String key = "for_you_"+type+"_"+page;
        if (CacheStore.getInstance().contains(key) && cache &&  this.page == 1){
            TaskRunner.getExecutor("list").execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        List<TagInfo> tags = GSONUtil.parseList(CacheStore.getInstance().getString(key), TagInfo.class);
                        // Only the UI update is posted through ActivityTracker; it also closes the
                        // refresh indicator.
                        ActivityTracker.getInstance().post(() -> {
                                if (!isReady()) return;
                                binding.refreshLayout.finishRefresh(true);
                                adapter.setItems(tags);
                                adapter.notifyDataSetChanged();
                            });
                        // The entry is removed right after it is read, so a later page-1 load with
                        // cache true goes to the network.
                        CacheStore.getInstance().remove(key);
                    } catch (Exception e) {
                        // A failed read or parse drops the bad entry and retries the same page
                        // from the network, starting that request from the worker thread.
                        e.printStackTrace();
                        CacheStore.getInstance().remove(key);
                        loadTags(ForYouFragment.this.page, false);
                    }
                }
            });
        }else {
            // Uses the field value, which equals the page argument stored at the start of
            // loadTags.
            AppApi.fetchForYou(type, ForYouFragment.this.page, pageSize, new AppInfoRequest.Callback() {
                @Override
                public void onSuccess(String response) {
                    if (!isReady()) return;
                    // The body is read as a paged object: current_page and last_page drive paging,
                    // and data holds the tags.
                    JSONObject jsonObject = JsonUtils.parseJsonObject(response);
                    int total = jsonObject.optInt("total");
                    int perPage = jsonObject.optInt("per_page");
                    int currentPage = jsonObject.optInt("current_page");
                    int lastPage = jsonObject.optInt("last_page");
                    JSONArray jsonArray = jsonObject.optJSONArray("data");
                    // Both indicators are closed, whichever one started this load.
                    binding.refreshLayout.finishRefresh(true);
                    binding.refreshLayout.finishLoadMore(true);
                    // Load-more stays enabled while current_page is below last_page. If both fields
                    // are missing, both read 0 and load-more is turned off.
                    binding.refreshLayout.setEnableLoadMore(currentPage<lastPage);
                    List<TagInfo> tags = GSONUtil.parseList(jsonArray.toString(), TagInfo.class);
                    // Replacing versus appending follows the server's current_page rather than the
                    // requested page, so page 1 replaces the list and e.g. page 2 is added to it.
                    if (currentPage == 1) {
                        adapter.setItems(tags);
                    }else {
                        adapter.addItems(tags);
                    }
                    adapter.notifyDataSetChanged();
                    // Each page is cached under its current_page, e.g. type 1 page 1 under
                    // "for_you_1_1". Only the data array is stored, without the paging fields,
                    // which is why the cache branch parses a plain list.
                    TaskRunner.getExecutor("list").execute(() -> {
                        cacheResponse(currentPage, jsonArray);
                    });
                }
                private void cacheResponse(int page, JSONArray jsonArray) {
                    CacheStore.getInstance().putString("for_you_" + type + "_"+page, jsonArray.toString(), 0L);
                }

                @Override
                public void onError(int code, String errorMessage) {
                    // Errors that arrive after the view is gone are ignored, leaving the page
                    // field unchanged.
                    if (!isReady()) return;
                    if (page > 1) ForYouFragment.this.page = page - 1;
                    ToastUtil.show(errorMessage);
                    // Closing both indicators lets the user pull or scroll again after a failure.
                    binding.refreshLayout.finishRefresh(true);
                    binding.refreshLayout.finishLoadMore(true);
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
        // Clearing these makes isReady false for any load still in flight.
        binding = null;
        adapter = null;
    }

    @Override
    protected void onFragmentResume() {
        // Unlike the categories page, resuming does not reload; loading starts from the automatic
        // refresh instead.
        super.onFragmentResume();
    }

    @Override
    protected void onFragmentViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        TraceLog.log("ForYouFragment.onFragmentViewCreated start");
        // 设置 RecyclerView
        binding.list.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        binding.list.setLayoutManager(layoutManager);

        adapter = new TagAdapter(getActivity(), this::openTag);
        binding.list.setAdapter(adapter);

        // Resets paging for a rebuilt view before its first load.
        page = 1;
        // Starts the refresh after a 300 ms delay, which fires the onRefresh listener and so calls
        // loadTags(1, false).
        binding.refreshLayout.autoRefresh(300);
        TraceLog.log("ForYouFragment.onFragmentViewCreated end");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TraceLog.log("ForYouFragment.onCreateView start");
        // Assumes the arguments from newInstance; missing keys read as 0 and false.
        type = getArguments().getInt("type", 0);
        showAd = getArguments().getBoolean("showAd", false);
        if (showAd){
            showAd = AdConfig.isEnabled();
        }
        binding = RefreshListBinding.inflate(inflater, container, false);
        // Pull-to-refresh always asks the network for page 1.
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // 刷新逻辑
                loadTags(1,false);
            }
        });
        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Passes cache true, but the cache branch needs page 1, so load-more always uses
                // the network; e.g. after page 2 this asks for page 3.
                loadTags(ForYouFragment.this.page + 1, true);
            }
        });

        TraceLog.log("ForYouFragment.onCreateView end");

        return binding.getRoot();
    }
}
