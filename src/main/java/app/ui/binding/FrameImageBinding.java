/*
 * Binds a layout whose root is a FrameLayout and whose only required child is an ImageView;
 * inflate creates the view and forwards it to bind, which returns a binding or throws when the
 * image is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.res.LayoutRes;
import app.res.ViewRes;
import views.ViewFinder;

public final class FrameImageBinding {
    private final FrameLayout root;
    public final ImageView icon;

    private FrameImageBinding(FrameLayout root, ImageView icon) {
        this.root = root;
        this.icon = icon;
    }

    public FrameLayout getRoot() {
        return root;
    }

    public static FrameImageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutRes.frameImage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FrameImageBinding bind(View view) {
        int viewId;
        viewId = ViewRes.image;
        final ImageView icon = ViewFinder.find(view, viewId);
        if (icon != null) {
            return new FrameImageBinding((FrameLayout) view, icon);
        }
        // getResourceName turns the numeric id into its resource name for the message, so the
        // error names the view rather than showing a bare number.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }
}
