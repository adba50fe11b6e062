/*
 * Shows tag groups in a RecyclerView and forwards a tapped row's tag to the listener given at
 * construction. The adapter owns its list: setItems copies the input, addItems appends to that
 * copy, and neither notifies the RecyclerView. Each bind derives the row from the tag's app list:
 * the icon from the first app, the names joined, and the count formatted into a string resource.
 */
package app.games.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bribevex.games.model.AppInfo;
import com.bribevex.games.model.TagInfo;

import java.util.ArrayList;
import java.util.List;

import app.image.ImageLoader;
import app.ui.binding.ImageThreeTextBinding;

import res.R;

/**
 * One row a tag group: the first app's icon, the tag's name, the names of its apps and their
 * count. A tap on the row gives the tag.
 */
public class TagAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private List<TagInfo> items = new ArrayList<>();
    /**
     * May be null; taps are then ignored.
     */
    private OnTagClickListener clickListener;

    public interface OnTagClickListener {
        void onTagClick(TagInfo tag);
    }

    public TagAdapter(Activity activity, OnTagClickListener clickListener) {
        this.activity = activity;
        this.clickListener = clickListener;
    }

    private void onTagClicked(TagInfo tag, View view) {
        if (clickListener != null) {
            clickListener.onTagClick(tag);
        }
    }

    /**
     * Like setItems, no change is signalled: the caller notifies the adapter.
     */
    public void addItems(List<TagInfo> tags) {
        if (tags != null) {
            items.addAll(tags);
        }
    }

    /**
     * Replaces the list; the caller notifies the adapter.
     */
    public void setItems(List<TagInfo> tags) {
        // Copying means addItems never writes into the caller's list and still works when that
        // list is unmodifiable.
        items = tags != null ? new ArrayList<>(tags) : new ArrayList<>();
    }

    public TagInfo getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TagInfo tag = getItem(position);
        // A null app list is shown as empty: a null icon URL, a blank name line and a count of 0.
        List<AppInfo> apps = tag.apks != null ? tag.apks : new ArrayList<>();

        TagViewHolder h = (TagViewHolder) holder;
        ImageLoader.load(h.binding.icon, apps.isEmpty() ? null : apps.get(0).getIconUrl());
        h.binding.titleView.setText(tag.name);
        List<String> names = new ArrayList<>();
        for (AppInfo app : apps) {
            names.add(app.getName());
        }
        // Apps named A and B give "A, B".
        h.binding.subtitleView.setText(TextUtils.join(", ", names));
        // The count fills the tag_app_count format, e.g. 2 for two apps.
        h.binding.footerView.setText(activity.getString(R.string.tag_app_count, apps.size()));
        // Set on every bind, since holders are reused for other positions.
        h.binding.getRoot().setOnClickListener((v) -> onTagClicked(tag, v));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching; RecyclerView adds the row to parent itself.
        ImageThreeTextBinding binding = ImageThreeTextBinding.inflate(LayoutInflater.from(activity), parent, false);
        return new TagViewHolder(binding);
    }

    public static class TagViewHolder extends RecyclerView.ViewHolder {
        ImageThreeTextBinding binding;

        public TagViewHolder(ImageThreeTextBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
