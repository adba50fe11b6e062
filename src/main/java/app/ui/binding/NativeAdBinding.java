/*
 * Binds the layout used to show a native ad from Google Mobile Ads, holding typed references to a
 * ConstraintLayout root and nine required children, including the NativeAdView and the MediaView.
 * bind looks the children up one at a time in this order: headline, icon, body, call to action,
 * advertiser, media, rating, price and finally the ad view. It constructs the binding only when
 * every lookup returns a view. The first null stops the chain, and the method throws a
 * NullPointerException naming that id. inflate creates the layout, attaches it if asked, and
 * passes the root to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

import app.res.LayoutRes;
import app.res.ViewRes;
import views.ViewFinder;

public final class NativeAdBinding {
    private final ConstraintLayout root;
    public final TextView headlineView;
    public final ImageView iconView;
    public final TextView bodyView;
    public final AppCompatButton callToActionButton;
    public final TextView advertiserView;
    public final MediaView mediaView;
    public final RatingBar ratingBar;
    public final TextView priceView;
    /**
     * Looked up by its own id like the other children, while the root field holds the
     * ConstraintLayout passed to bind.
     */
    public final NativeAdView nativeAdView;

    private NativeAdBinding(ConstraintLayout root, TextView headlineView, ImageView iconView, TextView bodyView, AppCompatButton callToActionButton, TextView advertiserView, MediaView mediaView, RatingBar ratingBar, TextView priceView, NativeAdView nativeAdView) {
        this.root = root;
        this.headlineView = headlineView;
        this.iconView = iconView;
        this.bodyView = bodyView;
        this.callToActionButton = callToActionButton;
        this.advertiserView = advertiserView;
        this.mediaView = mediaView;
        this.ratingBar = ratingBar;
        this.priceView = priceView;
        this.nativeAdView = nativeAdView;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflating against parent with attach false makes the layout's own root the returned view, so
     * that is what bind receives. parent is only touched by addView when attachToParent is true.
     */
    public static NativeAdBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutRes.nativeAd, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static NativeAdBinding bind(View view) {
        // Tracks the id being looked up. Because it is reassigned just before each lookup, on
        // failure it names the missing view, e.g. adMedia when everything up to the advertiser was
        // found.
        int viewId;
        viewId = ViewRes.adHeadline;
        final TextView headlineView = ViewFinder.find(view, viewId);
        if (headlineView != null) {
            viewId = ViewRes.adIcon;
            final ImageView iconView = ViewFinder.find(view, viewId);
            if (iconView != null) {
                viewId = ViewRes.adBody;
                final TextView bodyView = ViewFinder.find(view, viewId);
                if (bodyView != null) {
                    viewId = ViewRes.adCallToAction;
                    final AppCompatButton callToActionButton = ViewFinder.find(view, viewId);
                    if (callToActionButton != null) {
                        viewId = ViewRes.adAdvertiser;
                        final TextView advertiserView = ViewFinder.find(view, viewId);
                        if (advertiserView != null) {
                            viewId = ViewRes.adMedia;
                            final MediaView mediaView = ViewFinder.find(view, viewId);
                            if (mediaView != null) {
                                viewId = ViewRes.adRating;
                                final RatingBar ratingBar = ViewFinder.find(view, viewId);
                                if (ratingBar != null) {
                                    viewId = ViewRes.adPrice;
                                    final TextView priceView = ViewFinder.find(view, viewId);
                                    if (priceView != null) {
                                        viewId = ViewRes.adView;
                                        final NativeAdView nativeAdView = ViewFinder.find(view, viewId);
                                        if (nativeAdView != null) {
                                            // The root cast runs only after all nine lookups
                                            // succeed; a root that is not a ConstraintLayout then
                                            // fails with ClassCastException instead of the
                                            // missing-view message.
                                            return new NativeAdBinding((ConstraintLayout) view, headlineView, iconView, bodyView, callToActionButton, advertiserView, mediaView, ratingBar, priceView, nativeAdView);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }

}
