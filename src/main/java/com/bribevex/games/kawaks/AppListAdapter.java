/*
 * Feeds a RecyclerView a mixed list of app rows, native ad rows and ROM rows, each held as a
 * ListItem. An item's viewType picks both the holder built in onCreateViewHolder and the branch
 * run in onBindViewHolder. Type 2 gets a NativeAdViewHolder, and every other type gets an
 * AppViewHolder, whose shared layout types 0 and 4 fill from an AppInfo or a KawaksRom. Clicks on
 * app and ROM rows go to the one OnItemClickListener given at construction. The list arrives from
 * outside through setItems, and recycled app rows have the Glide request on their icon cleared.
 */
package com.bribevex.games.kawaks;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.bribevex.games.model.AppInfo;
import com.bribevex.games.model.KawaksRom;

import java.util.List;

import app.log.ResIds;

import app.ui.binding.ImageTextBinding;
import app.ui.binding.NativeAdBinding;

import app.image.ImageLoader;
import common.FileUtils;

public class AppListAdapter extends RecyclerView.Adapter {

    /**
     * Source of the LayoutInflater for new rows and the scope passed to Glide when a row is
     * recycled.
     */
    private Activity activity;
    /**
     * Null until setItems is called; getItem and getItemCount both treat null as an empty list.
     */
    private List<ListItem> items;
    private OnItemClickListener clickListener;

    /**
     * Receives the whole ListItem, so a listener tells an app row from a ROM row by which payload
     * field is set.
     */
    public interface OnItemClickListener {
        void onItemClick(ListItem item);
    }

    public AppListAdapter(Activity activity, OnItemClickListener clickListener) {
        this.activity = activity;
        this.clickListener = clickListener;
    }

    /**
     * Hands the bound item to the listener; with a null listener the click does nothing.
     */
    private void onAppClicked(ListItem item, View view) {
        if (clickListener != null) {
            clickListener.onItemClick(item);
        }
    }

    /**
     * Takes the same path as onAppClicked, so both row kinds reach the one onItemClick method.
     */
    private void onRomClicked(ListItem item, View view) {
        if (clickListener != null) {
            clickListener.onItemClick(item);
        }
    }

    /**
     * Returns null only when no list is set; a position outside the list throws from List.get.
     */
    public ListItem getItem(int position) {
        if (items != null) {
            return items.get(position);
        }

        return null;
    }

    @Override
    public int getItemCount() {
        // Reports 0 while items is null, so RecyclerView asks for no positions and getItemViewType
        // never sees getItem's null.
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the number stored in the item; onBindViewHolder handles 0, 2 and 4.
        return getItem(position).viewType;
    }

    /**
     * Keeps the caller's list by reference as given; no notify method is called here.
     */
    public void setItems(List<ListItem> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // A type other than 0, 2 or 4 matches no case, so its holder keeps whatever it last
        // showed.
        switch (getItemViewType(position)) {
            case 0: {
                // A type 0 item must come from the AppInfo constructor; the other constructors
                // leave appInfo null and the next lines would fail on it.
                ListItem item = items.get(position);
                AppInfo appInfo = item.appInfo;

                final AppViewHolder h = (AppViewHolder)holder;
                // The placeholder shows until the icon URL loads, and it keeps reused rows from
                // showing the previous item's icon meanwhile.
                ImageLoader.loadWithPlaceholder(h.binding.icon, ResIds.listPlaceholder, appInfo.getIconUrl());
                h.binding.titleView.setText(appInfo.getName());
                // The subtitle is the byte size run through FileUtils.formatSize.
                h.binding.subtitleView.setText(FileUtils.formatSize(appInfo.getSize()));
                // A new listener is set on every bind and replaces the one from the row's previous
                // item, so a reused view always reports its current item.
                h.binding.getRoot().setOnClickListener((v) -> onAppClicked(item, v));
                break;
            }

            case 2: {
                ListItem item = items.get(position);
                NativeAd nativeAd = item.nativeAd;

                NativeAdViewHolder h = (NativeAdViewHolder)holder;
                NativeAdView adView = h.binding.nativeAdView;
                // The asset views are registered with the NativeAdView first, because the lines
                // below read them back through its getters.
                adView.setMediaView(h.binding.mediaView);

                adView.setHeadlineView(h.binding.headlineView);
                adView.setBodyView(h.binding.bodyView);
                adView.setIconView(h.binding.iconView);
                adView.setStarRatingView(h.binding.ratingBar);
                adView.setAdvertiserView(h.binding.advertiserView);

                ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
                // CENTER_CROP fills the media area and trims any overflow instead of letterboxing.
                adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
                adView.getMediaView().setImageScaleType(ImageView.ScaleType.CENTER_CROP);

                // A missing body uses INVISIBLE so the row keeps its height; VISIBLE is set again
                // in the else branch because a reused holder may have hidden it for an earlier ad.
                if (nativeAd.getBody() == null) {
                    adView.getBodyView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getBodyView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
                }

                // A missing icon uses GONE, so unlike the text fields it gives up its space.
                if (nativeAd.getIcon() == null) {
                    adView.getIconView().setVisibility(View.GONE);
                } else {
                    ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                    adView.getIconView().setVisibility(View.VISIBLE);
                }

                if (nativeAd.getStarRating() == null) {
                    adView.getStarRatingView().setVisibility(View.INVISIBLE);
                } else {
                    ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
                    adView.getStarRatingView().setVisibility(View.VISIBLE);
                }

                if (nativeAd.getAdvertiser() == null) {
                    adView.getAdvertiserView().setVisibility(View.INVISIBLE);
                } else {
                    ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                    adView.getAdvertiserView().setVisibility(View.VISIBLE);
                }

                // setNativeAd comes last, after every asset view is registered and filled, which
                // is the order the Google Mobile Ads SDK expects for native ads.
                adView.setNativeAd(nativeAd);

                break;
            }

            case 4: {
                ListItem item = items.get(position);
                KawaksRom rom = item.rom;

                // ROM rows reuse the app-row layout; the cast holds because onCreateViewHolder
                // returns an AppViewHolder for every type but 2.
                final AppViewHolder h = (AppViewHolder)holder;
                ImageLoader.loadWithPlaceholder(h.binding.icon, ResIds.listPlaceholder, rom.getIconUrl());
                h.binding.titleView.setText(rom.getName());
                h.binding.subtitleView.setText(FileUtils.formatSize(rom.getSize()));
                h.binding.getRoot().setOnClickListener((v) -> onRomClicked(item, v));
                break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Only type 2 gets the ad layout, and types 0, 4 and any other value share
        // ImageTextBinding; attachToParent is false because RecyclerView adds the view itself.
        if (viewType == 2) {
            NativeAdBinding binding = NativeAdBinding.inflate(LayoutInflater.from(activity), parent, false);
            return new NativeAdViewHolder(binding);
        } else {
            ImageTextBinding binding = ImageTextBinding.inflate(LayoutInflater.from(activity), parent, false);
            return new AppViewHolder(binding);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);

        if (holder instanceof AppViewHolder) {
            // Cancels the icon's Glide request so an image still loading for the old item cannot
            // land in the reused row; ad holders are not touched.
            com.bumptech.glide.Glide.with(activity).clear(((AppViewHolder)holder).binding.icon);
        }
    }

    /**
     * Keeps the inflated ad layout so onBindViewHolder can reach its asset views.
     */
    public class NativeAdViewHolder extends RecyclerView.ViewHolder {
        NativeAdBinding binding;

        NativeAdViewHolder(NativeAdBinding binding) {
            super(binding.getRoot());

            this.binding = binding;
        }
    }

    /**
     * Serves both app rows and ROM rows, which share the ImageTextBinding layout.
     */
    public static class AppViewHolder extends RecyclerView.ViewHolder {
        ImageTextBinding binding;

        public AppViewHolder(ImageTextBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Each constructor fills exactly one payload, and viewType must match it: 0 with appInfo, 2
     * with nativeAd, 4 with rom. For example, new ListItem(4, rom) binds through case 4, while new
     * ListItem(0, rom) leaves appInfo null, so case 0 fails on appInfo.getIconUrl().
     */
    public static class ListItem {

        int viewType;
        public AppInfo appInfo;
        NativeAd nativeAd;
        KawaksRom rom;

        public ListItem(int viewType, KawaksRom rom) {
            this.viewType = viewType;
            this.rom = rom;
        }

        public ListItem(int viewType, AppInfo appInfo) {
            this.viewType = viewType;
            this.appInfo = appInfo;
        }

        public ListItem(int viewType, NativeAd nativeAd) {
            this.viewType = viewType;
            this.nativeAd = nativeAd;
        }
    }
}
