/*
 * Holds the inflated card image binding so the adapter can reach its icon view directly.
 */
package app.banner;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.CardImageBinding;

public class BannerViewHolder extends RecyclerView.ViewHolder {

    public BannerViewHolder(CardImageBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public CardImageBinding binding;
}
