/*
 * Binds a RelativeLayout item with an icon and three text lines: title, subtitle and footer. bind
 * finds them in that order, each lookup nested inside the success of the one before, and builds
 * the binding only at the innermost level when all four exist. Any miss falls through to a
 * NullPointerException whose message names the id that failed. inflate is a thin wrapper that
 * creates the layout and calls bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.res.LayoutRes;
import app.res.ViewRes;
import views.ViewFinder;

public final class ImageThreeTextBinding {
    private final RelativeLayout root;
    public final AppCompatImageView icon;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView footerView;

    private ImageThreeTextBinding(RelativeLayout root, AppCompatImageView icon, TextView titleView, TextView subtitleView, TextView footerView) {
        this.root = root;
        this.icon = icon;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.footerView = footerView;
    }

    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * The view is inflated detached and added afterwards, so the returned binding wraps the
     * inflated root; parent must not be null when attachToParent is true.
     */
    public static ImageThreeTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutRes.imageThreeText, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ImageThreeTextBinding bind(View view) {
        int viewId;
        viewId = ViewRes.threeTextIcon;
        final AppCompatImageView icon = ViewFinder.find(view, viewId);
        if (icon != null) {
            viewId = ViewRes.threeTextTitle;
            final TextView titleView = ViewFinder.find(view, viewId);
            if (titleView != null) {
                viewId = ViewRes.threeTextSubtitle;
                final TextView subtitleView = ViewFinder.find(view, viewId);
                if (subtitleView != null) {
                    viewId = ViewRes.threeTextFooter;
                    final TextView footerView = ViewFinder.find(view, viewId);
                    if (footerView != null) {
                        return new ImageThreeTextBinding((RelativeLayout) view, icon, titleView, subtitleView, footerView);
                    }
                }
            }
        }
        // Only one id is reported: if both the subtitle and the footer are missing, the message
        // still names the subtitle, since checking stops at the first miss.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }

}
