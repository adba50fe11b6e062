/*
 * Shows a paged list of the apps in one category or one tag. startByCategory and startByTag put
 * the id and title into the Intent, and onCreate reads them back. It then wires the toolbar,
 * adapter and pull gestures and asks loadApps for page 1. Every load goes through loadApps, whose
 * callback replaces the adapter's items for page 1 and appends to them otherwise; tapping a row
 * opens AppDetailActivity.
 */
package com.bribevex.games.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.api.AppApi;
import apps.AppInfoAdapter;
import base.BaseActivity;
import binding.AppListBinding;
import http.AppInfoRequest;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import app.pkg.JsonUtils;

import com.bribevex.games.AppDetailActivity;
import com.bribevex.games.model.AppInfo;
import com.bribevex.games.util.GSONUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.toast.ToastUtil;

public class AppListActivity extends BaseActivity {
    AppListBinding binding;
    /**
     * Last page requested; load more asks for page + 1.
     */
    private int page = 1;
    /**
     * Sent as the page size with every request.
     */
    private int pageSize = 12;
    /**
     * Read from the "cgId" extra, 0 when absent; a value above zero wins over tagId.
     */
    private int categoryId;
    private int tagId;
    private AppInfoAdapter adapter;

    /**
     * Only "cgId" is put, so tagId reads 0 and loadApps sends the category request.
     */
    public static final void startByCategory(Activity activity, int cgId, String cgName) {
        Intent intent = new Intent(activity, AppListActivity.class);
        intent.putExtra("cgId", cgId);
        intent.putExtra("title", cgName);
        activity.startActivity(intent);
    }

    /**
     * Only "tagId" is put, so categoryId reads 0 and loadApps falls through to the tag request.
     */
    public static final void startByTag(Activity activity, int tagId, String tagName) {
        Intent intent = new Intent(activity, AppListActivity.class);
        intent.putExtra("tagId", tagId);
        intent.putExtra("title", tagName);
        activity.startActivity(intent);
    }

    @Override
    protected View getContentView() {
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = AppListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        categoryId = getIntent().getIntExtra("cgId", 0);
        tagId = getIntent().getIntExtra("tagId", 0);
        String title = getIntent().getStringExtra("title");

        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(title);
        }

        adapter = new AppInfoAdapter(this, new AppInfoAdapter.OnAppClickListener() {
            @Override
            public void onAppClick(AppInfo appInfo) {
                AppDetailActivity.start(AppListActivity.this, appInfo.getId(), appInfo.name);
            }
        });

        binding.list.setLayoutManager(new LinearLayoutManager(this));
        binding.list.setAdapter(adapter);
        // SmartRefreshLayout - Refresh
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh always restarts at page 1; the reply then replaces the rows because
                // current_page is 1.
                loadApps(1, false);
            }
        });
        // SmartRefreshLayout - Load more
        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is read when the gesture fires, so loading continues from the last stored
                // page.
                loadApps(page+1, true);
            }
        });

        loadApps(page, false);
    }

    /**
     * page is stored before the request goes out, and a failed load more steps it back. With
     * neither categoryId nor tagId above zero no request is made, so the callback never runs.
     */
    private void loadApps(int page, boolean loadMore) {
        this.page = page;
        AppInfoRequest.DefaultCallback callback = new AppInfoRequest.DefaultCallback() {
            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                if (loadMore) AppListActivity.this.page = page - 1;
                // The same callback serves both refresh and load more, so both gestures are
                // finished.
                binding.refreshLayout.finishRefresh(false);
                binding.refreshLayout.finishLoadMore(false);
                ToastUtil.show(msg);
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The reply can arrive after the user has left; this check stops it from touching
                // the views of a closing screen.
                if (isFinishing() || isDestroyed()) return;

                JSONObject jsonObject = JsonUtils.parseJsonObject(result);
                // optInt returns 0 for a missing key, so a reply without current_page takes the
                // append branch and turns load more off unless last_page is above 0.
                int totalItems = jsonObject.optInt("total");
                int perPage = jsonObject.optInt("per_page");
                int currentPage = jsonObject.optInt("current_page");
                int totalPages = jsonObject.optInt("last_page");
                JSONArray dataArray = jsonObject.optJSONArray("data");

                binding.refreshLayout.finishRefresh(true);
                binding.refreshLayout.finishLoadMore(true);
                // The argument is false once the server reports current_page at or past
                // last_page.
                binding.refreshLayout.setEnableLoadMore(currentPage < totalPages);
                List<AppInfo> appList = GSONUtil.parseList(dataArray.toString(), AppInfo.class);
                // Example: a refresh answered with current_page 1 replaces the rows; a load more
                // answered with current_page 3 adds its up to 12 rows after the existing ones.
                if (currentPage == 1) {
                    adapter.setItems(appList);
                } else {
                    adapter.appendItems(appList);
                }
                adapter.notifyDataSetChanged();
            }
        };

        // The category is checked first, so an intent carrying both ids lists the category.
        if (categoryId > 0) {
            AppApi.fetchAppsByCategory(categoryId, page, pageSize, callback);
        } else if (tagId > 0) {
            AppApi.fetchAppsByTag(tagId, page, pageSize, callback);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == android.R.id.home) {
            // The up arrow closes this screen and returns to the activity that started it.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
