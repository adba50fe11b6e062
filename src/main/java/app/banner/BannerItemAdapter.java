/*
 * Shows banners as clickable images in a RecyclerView and turns a tap into one of three actions
 * chosen by the banner's jump type. Binding loads each BannerData image and registers a click that
 * reaches openBanner. openBanner either opens the app detail screen, starts a download, or opens
 * the link in a browser. Browser opening tries Custom Tabs and falls back to a plain view intent,
 * with a toast when the link is empty, no browser exists or both launches fail.
 */
package app.banner;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.recyclerview.widget.RecyclerView;

import base.ActivityTracker;
import app.adapter.BaseRecyclerAdapter;
import app.download2.DownloadStarter;
import app.image.ImageLoader;
import app.res.StringRes;
import app.toast.ToastUtil;
import app.ui.binding.CardImageBinding;

import com.bribevex.games.AppDetailActivity;
import com.bribevex.games.model.BannerInfo;

public class BannerItemAdapter extends BaseRecyclerAdapter {

    public BannerItemAdapter(RecyclerView rv) {
        super(rv);
    }

    private void onBannerClick(BannerData data, View v) {
        openBanner(data.getBanner());
    }

    private String normalizeUrl(String url) {
        String value = url.trim();
        if (value.startsWith("http://") || value.startsWith("https://")) return value;
        return "https://" + value;
    }

    /**
     * Open Banner Jump Types
     */
    private void openBanner(BannerInfo banner) {
        // Unknown jump types do nothing, and so does a missing one.
        if (banner.jumpType == null) return;
        switch (banner.jumpType) {
            case BannerInfo.JUMP_TYPE_APP:
                AppDetailActivity.startSafely(getActivity(), banner.link, "");
                break;
            case BannerInfo.JUMP_TYPE_BROWSER:
                openBrowser(banner.link);
                break;
            case BannerInfo.JUMP_TYPE_DOWNLOAD:
                // The first argument joins the fixed prefix and the name, so a banner named Maps
                // gives "bannerMaps".
                DownloadStarter.instance.start(getActivity(), "banner" + banner.name, banner.name, 0L, banner.link);
                break;
        }
    }

    private void openBrowser(String url) {
        Activity act = getActivity();
        // Falls back to the tracked current activity when the adapter has none, because the string
        // lookups and launches below need one.
        if (act == null) act = ActivityTracker.getCurrent();
        if (act == null) {
            Log.w("BannerItemAdapter", "openBrowser skipped because current activity is null");
            return;
        }
        if (TextUtils.isEmpty(url)) {
            Log.w("BannerItemAdapter", "openBrowser skipped because url is empty");
            ToastUtil.show(act.getString(StringRes.linkEmpty));
            return;
        }
        String safeUrl = normalizeUrl(url);
        Uri uri = Uri.parse(safeUrl);
        Intent fallbackIntent = new Intent(Intent.ACTION_VIEW, uri);
        fallbackIntent.addCategory(Intent.CATEGORY_BROWSABLE);
        // Resolving the plain view intent first means Custom Tabs is only tried when some
        // browsable app can handle the URI.
        ComponentName browser = fallbackIntent.resolveActivity(act.getPackageManager());
        if (browser == null) {
            Log.w("BannerItemAdapter", "no browser found for url=" + safeUrl);
            ToastUtil.show(act.getString(StringRes.noBrowser));
            return;
        }

        // Any exception from the Custom Tabs launch is retried with the already resolved
        // ACTION_VIEW intent, and the user sees a toast only if that also throws.
        try {
            CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
            customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Log.i("BannerItemAdapter", "open browser with custom tabs, url=" + safeUrl);
            customTabsIntent.launchUrl(act, uri);
        } catch (Exception e) {
            Log.w("BannerItemAdapter", "custom tabs launch failed, fallback to ACTION_VIEW, url=" + safeUrl, e);
            try {
                Log.i("BannerItemAdapter", "open browser with ACTION_VIEW, url=" + safeUrl);
                act.startActivity(fallbackIntent);
            } catch (Exception ex) {
                Log.e("BannerItemAdapter", "open browser failed, url=" + safeUrl, ex);
                ToastUtil.show(act.getString(StringRes.openBrowserFailed));
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BannerViewHolder) holder, position);
    }

    public void bindItem(BannerViewHolder holder, int position) {
        BannerData item = (BannerData) getItem(position);

        ImageLoader.load(holder.binding.icon, item.getImageUrl());
        // The lambda captures this position's item, so a recycled holder gets a fresh listener on
        // each bind instead of keeping an old banner.
        holder.binding.icon.setOnClickListener(v -> onBannerClick(item, v));
    }

    @Override
    public BannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates from the activity found at attach time, so the adapter must be attached to a
        // view whose context yields an activity first.
        CardImageBinding binding = CardImageBinding.inflate(LayoutInflater.from(activity), parent, false);
        return new BannerViewHolder(binding);
    }
}
