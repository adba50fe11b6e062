/*
 * Shows a list of categories in a RecyclerView, one inflated row per item, and forwards a tapped
 * row's category to the listener given at construction. Items arrive only through setItems, which
 * swaps in the caller's list without telling the RecyclerView, so a notify call must follow it.
 * Each bind reads the item by position, fills the placeholder icon and the name, and attaches a
 * fresh click handler.
 */
package app.games.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bribevex.games.model.CategoryInfo;

import java.util.ArrayList;
import java.util.List;

import app.res.DrawableRes;
import app.ui.binding.ImageLabelBinding;

/**
 * One row a category: a placeholder icon and the category's name. A tap on the row gives the
 * category.
 */
public class CategoryAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private List<CategoryInfo> items = new ArrayList<>();
    /**
     * May be null; taps are then ignored.
     */
    private OnCategoryClickListener clickListener;

    public interface OnCategoryClickListener {
        void onCategoryClick(CategoryInfo category);
    }

    public CategoryAdapter(Activity activity, OnCategoryClickListener clickListener) {
        this.activity = activity;
        this.clickListener = clickListener;
    }

    private void onCategoryClicked(CategoryInfo category, View view) {
        if (clickListener != null) {
            clickListener.onCategoryClick(category);
        }
    }

    /**
     * Replaces the list; the caller notifies the adapter.
     */
    public void setItems(List<CategoryInfo> categories) {
        // The caller's list is kept, not copied, so later edits to it change what the adapter
        // shows; null becomes an empty list.
        items = categories != null ? categories : new ArrayList<>();
    }

    public CategoryInfo getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryInfo category = getItem(position);

        // The cast holds because every holder comes from onCreateViewHolder.
        CategoryViewHolder h = (CategoryViewHolder) holder;
        // CategoryInfo has no image, so every row shows the placeholder icon.
        h.binding.icon.setImageResource(DrawableRes.iconPlaceholder);
        h.binding.label.setText(category.name);
        // Set on every bind, since holders are reused for other positions.
        h.binding.getRoot().setOnClickListener((v) -> onCategoryClicked(category, v));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is not attached here; RecyclerView adds it to parent itself.
        ImageLabelBinding binding = ImageLabelBinding.inflate(LayoutInflater.from(activity), parent, false);
        return new CategoryViewHolder(binding);
    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        ImageLabelBinding binding;

        public CategoryViewHolder(ImageLabelBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
