/*
 * Searches apps by keyword and shows the results in a list that grows a page at a time. Submitting
 * a query calls searchApps for page 1 and closes the keyboard. Pulling up at the bottom calls it
 * again with the saved keyword and the next page. The callback replaces the adapter's items when
 * the server reports page 1 and appends otherwise; pull-to-refresh is off, so load more is the
 * only gesture, and tapping a result opens AppDetailActivity.
 */
package com.bribevex.games.home;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.api.AppApi;
import apps.AppInfoAdapter;
import base.BaseActivity;
import binding.AppSearchBinding;
import http.AppInfoRequest;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import app.res.StringRes;
import app.pkg.JsonUtils;
import app.pkg.KeyboardUtils;

import com.bribevex.games.AppDetailActivity;
import com.bribevex.games.model.AppInfo;
import com.bribevex.games.util.GSONUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.toast.ToastUtil;

public class AppSearchActivity extends BaseActivity {
    AppSearchBinding binding;
    /**
     * Page of the last request; load more asks for page + 1.
     */
    private int page = 1;
    private int pageSize = 12;
    /**
     * Last submitted query, reused by load more; null until the first submit.
     */
    private String keyword;
    private AppInfoAdapter adapter;

    @Override
    protected View getContentView() {
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = AppSearchBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(StringRes.searchTitle);
        }

        adapter = new AppInfoAdapter(this, new AppInfoAdapter.OnAppClickListener() {
            @Override
            public void onAppClick(AppInfo appInfo) {
                AppDetailActivity.start(AppSearchActivity.this, appInfo.getId(), appInfo.name);
            }
        });
        binding.list.setLayoutManager(new LinearLayoutManager(this));
        binding.list.setAdapter(adapter);
        // SmartRefreshLayout - Refresh
        binding.refreshLayout.setEnableRefresh(false);
        // SmartRefreshLayout - Load more
        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Uses the saved keyword, not the text now in the field, so editing without
                // submitting does not change what further pages match.
                searchApps(keyword, page + 1, true);
            }
        });

        binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // a new query starts again from the first page
                searchApps(s, 1, false);
                KeyboardUtils.closeKeyboard(AppSearchActivity.this);
                // Returning true tells SearchView the submit was handled, so it does not run its
                // own search action.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Returning false leaves typing to SearchView's default handling; results change
                // only on submit.
                return false;
            }
        });
        binding.searchView.setSubmitButtonEnabled(true);
        // With iconified-by-default off, the text field stays expanded instead of showing only an
        // icon.
        binding.searchView.setIconifiedByDefault(false);
    }

    /**
     * keyword and page are saved before the request so that load more can continue from them. A
     * failed load more steps page back, so the next one asks for the same page again.
     */
    private void searchApps(String keyword, int page, boolean loadMore) {
        this.page = page;
        this.keyword = keyword;
        AppInfoRequest.DefaultCallback callback = new AppInfoRequest.DefaultCallback() {
            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                // Example: on page 2, load more sets page to 3; if that fails, page goes back to 2
                // and the next pull asks for 3 again.
                if (loadMore) AppSearchActivity.this.page = page - 1;
                binding.refreshLayout.finishRefresh(false);
                binding.refreshLayout.finishLoadMore(false);
                ToastUtil.show(msg);
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The reply can arrive after the screen closes; returning here keeps it away from
                // the views.
                if (isFinishing() || isDestroyed()) return;

                JSONObject jsonObject = JsonUtils.parseJsonObject(result);
                int totalItems = jsonObject.optInt("total");
                int perPage = jsonObject.optInt("per_page");
                int currentPage = jsonObject.optInt("current_page");
                int totalPages = jsonObject.optInt("last_page");
                JSONArray dataArray = jsonObject.optJSONArray("data");

                binding.refreshLayout.finishRefresh(true);
                binding.refreshLayout.finishLoadMore(true);
                // The argument is false once current_page reaches or passes last_page.
                binding.refreshLayout.setEnableLoadMore(currentPage < totalPages);
                List<AppInfo> appList = GSONUtil.parseList(dataArray.toString(), AppInfo.class);
                // A new query answered with current_page 1 drops the previous query's results
                // instead of appending to them.
                if (currentPage == 1) {
                    adapter.setItems(appList);
                } else {
                    adapter.appendItems(appList);
                }
                adapter.notifyDataSetChanged();
            }
        };
        // The keyword is passed on as it arrived, with no trimming or empty check here.
        AppApi.search(keyword, page, pageSize, callback);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Clicks the search view each time the activity becomes visible, including on return from
        // a detail screen.
        binding.searchView.performClick();
    }
}
