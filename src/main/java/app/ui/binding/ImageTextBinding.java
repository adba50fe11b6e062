/*
 * Binds a ConstraintLayout item made of an icon, a title and a subtitle. bind finds the three
 * children in that order and returns a binding only when all are present; otherwise it throws a
 * NullPointerException naming the first missing id. inflate builds the layout, optionally attaches
 * it, and delegates to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.LayoutRes;
import app.res.ViewRes;
import views.ViewFinder;

public final class ImageTextBinding {
    private final ConstraintLayout root;
    public final AppCompatImageView icon;
    public final TextView titleView;
    public final TextView subtitleView;

    private ImageTextBinding(ConstraintLayout root, AppCompatImageView icon, TextView titleView, TextView subtitleView) {
        this.root = root;
        this.icon = icon;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Passing parent with false lets the inflater size the root from parent's layout params
     * without attaching it; the explicit addView then attaches only on request.
     */
    public static ImageTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutRes.imageText, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ImageTextBinding bind(View view) {
        int viewId;
        viewId = ViewRes.imageTextIcon;
        final AppCompatImageView icon = ViewFinder.find(view, viewId);
        if (icon != null) {
            viewId = ViewRes.imageTextTitle;
            final TextView titleView = ViewFinder.find(view, viewId);
            if (titleView != null) {
                viewId = ViewRes.subtitleView;
                final TextView subtitleView = ViewFinder.find(view, viewId);
                if (subtitleView != null) {
                    return new ImageTextBinding((ConstraintLayout) view, icon, titleView, subtitleView);
                }
            }
        }
        // Reached when any lookup returns null; viewId then holds the failing id, e.g. the
        // subtitle's when icon and title were both found.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }
}
