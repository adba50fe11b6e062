/*
 * Binds a result detail screen: a RelativeLayout root with fourteen required children. Among them
 * are an action button, a title, an icon, a chip group with three chips, a content area, a
 * LoadProgressBar, and text views for description, time, price, rating and count. bind looks the
 * children up one after another in a deeply nested chain, each lookup running only if the one
 * before found its view, and builds the binding at the innermost level. The chain's order decides
 * which id is reported: the first null ends the search, and the method throws a
 * NullPointerException naming that id. inflate creates the layout, optionally attaches it, and
 * forwards its root to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import app.res.LayoutRes;
import app.res.ViewRes;
import dev.widget.ui.LoadProgressBar;
import views.ViewFinder;

public final class ResultDetailBinding {
    private final RelativeLayout root;
    public final AppCompatButton actionButton;
    public final TextView titleView;
    public final ImageView iconView;
    /**
     * The group and the three chips are bound separately; each chip is found by its own id and
     * stored in its own field alongside the group.
     */
    public final ChipGroup chipGroup;
    public final LinearLayout contentLayout;
    public final LoadProgressBar progressBar;
    public final TextView descriptionView;
    public final TextView timeView;
    public final TextView priceView;
    public final TextView ratingView;
    public final TextView countView;
    public final Chip chipFirst;
    public final Chip chipSecond;
    public final Chip chipThird;

    private ResultDetailBinding(RelativeLayout root, AppCompatButton actionButton, TextView titleView, ImageView iconView, ChipGroup chipGroup, LinearLayout contentLayout, LoadProgressBar progressBar, TextView descriptionView, TextView timeView, TextView priceView, TextView ratingView, TextView countView, Chip chipFirst, Chip chipSecond, Chip chipThird) {
        this.root = root;
        this.actionButton = actionButton;
        this.titleView = titleView;
        this.iconView = iconView;
        this.chipGroup = chipGroup;
        this.contentLayout = contentLayout;
        this.progressBar = progressBar;
        this.descriptionView = descriptionView;
        this.timeView = timeView;
        this.priceView = priceView;
        this.ratingView = ratingView;
        this.countView = countView;
        this.chipFirst = chipFirst;
        this.chipSecond = chipSecond;
        this.chipThird = chipThird;
    }

    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * The view is inflated with attachToParent false so the inflater returns it rather than
     * parent, then added by hand when requested; parent must be non-null in that case.
     */
    public static ResultDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutRes.resultDetail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ResultDetailBinding bind(View view) {
        // Set just before each lookup and left unchanged on failure, so it holds the id that came
        // back null. With the button, title and icon found but the chip group absent, the message
        // names the chip group's resource.
        int viewId;
        viewId = ViewRes.detailButton;
        final AppCompatButton actionButton = ViewFinder.find(view, viewId);
        if (actionButton != null) {
            viewId = ViewRes.detailTitle;
            final TextView titleView = ViewFinder.find(view, viewId);
            if (titleView != null) {
                viewId = ViewRes.detailIcon;
                final ImageView iconView = ViewFinder.find(view, viewId);
                if (iconView != null) {
                    viewId = ViewRes.detailChips;
                    final ChipGroup chipGroup = ViewFinder.find(view, viewId);
                    if (chipGroup != null) {
                        viewId = ViewRes.detailContent;
                        final LinearLayout contentLayout = ViewFinder.find(view, viewId);
                        if (contentLayout != null) {
                            viewId = ViewRes.detailProgress;
                            final LoadProgressBar progressBar = ViewFinder.find(view, viewId);
                            if (progressBar != null) {
                                viewId = ViewRes.detailDescription;
                                final TextView descriptionView = ViewFinder.find(view, viewId);
                                if (descriptionView != null) {
                                    viewId = ViewRes.detailTime;
                                    final TextView timeView = ViewFinder.find(view, viewId);
                                    if (timeView != null) {
                                        viewId = ViewRes.detailPrice;
                                        final TextView priceView = ViewFinder.find(view, viewId);
                                        if (priceView != null) {
                                            viewId = ViewRes.detailRating;
                                            final TextView ratingView = ViewFinder.find(view, viewId);
                                            if (ratingView != null) {
                                                viewId = ViewRes.detailCount;
                                                final TextView countView = ViewFinder.find(view, viewId);
                                                if (countView != null) {
                                                    // The three chips are checked last, after all the
                                                    // text views, so a layout lacking only chips passes
                                                    // every earlier check before failing here.
                                                    viewId = ViewRes.detailChipFirst;
                                                    final Chip chipFirst = ViewFinder.find(view, viewId);
                                                    if (chipFirst != null) {
                                                        viewId = ViewRes.detailChipSecond;
                                                        final Chip chipSecond = ViewFinder.find(view, viewId);
                                                        if (chipSecond != null) {
                                                            viewId = ViewRes.detailChipThird;
                                                            final Chip chipThird = ViewFinder.find(view, viewId);
                                                            if (chipThird != null) {
                                                                // The root is cast only after all fourteen lookups
                                                                // succeed, so a wrong root type throws
                                                                // ClassCastException rather than the missing-view
                                                                // message.
                                                                return new ResultDetailBinding((RelativeLayout) view, actionButton, titleView, iconView, chipGroup, contentLayout, progressBar, descriptionView, timeView, priceView, ratingView, countView, chipFirst, chipSecond, chipThird);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName converts the failing id into its resource name for the message. A miss
        // at detailChipThird, for example, reports that chip's name even though the two chips
        // before it were found.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }
}
