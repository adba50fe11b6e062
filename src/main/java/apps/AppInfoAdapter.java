/*
 * Adapts a plain list of AppInfo to a RecyclerView. Each app is wrapped as a ListItem of view type
 * 0, and view creation, binding and recycling are all delegated to an inner AppListAdapter. The
 * constructor hands the inner adapter this adapter's item list once, and afterwards items are
 * changed in place with clear and add.
 */
package apps;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bribevex.games.kawaks.AppListAdapter;
import com.bribevex.games.model.AppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of app rows. The rows are the app rows (view type 0) of the Kawaks AppListAdapter, which
 * creates and binds them; this adapter only holds the apps. Like AppListAdapter, it does not notify:
 * the caller calls notifyDataSetChanged after setItems or appendItems.
 */
public class AppInfoAdapter extends RecyclerView.Adapter {

    public interface OnAppClickListener {
        void onAppClick(AppInfo appInfo);
    }

    private final List<AppListAdapter.ListItem> items = new ArrayList<>();
    private final AppListAdapter rows;

    public AppInfoAdapter(Activity activity, OnAppClickListener listener) {
        // The inner callback receives a ListItem, and it is unwrapped to its AppInfo before it
        // reaches the caller's listener.
        rows = new AppListAdapter(activity, item -> listener.onAppClick(item.appInfo));
        rows.setItems(items);
    }

    public void setItems(List<AppInfo> apps) {
        // Cleared in place rather than replaced by a new list, because the inner adapter was given
        // this list object in the constructor.
        items.clear();
        appendItems(apps);
    }

    public void appendItems(List<AppInfo> apps) {
        // Every app becomes a row of view type 0, so the inner adapter always creates app rows
        // here.
        for (AppInfo app : apps) items.add(new AppListAdapter.ListItem(0, app));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return rows.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        rows.onBindViewHolder(holder, position);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        rows.onViewRecycled(holder);
    }
}
