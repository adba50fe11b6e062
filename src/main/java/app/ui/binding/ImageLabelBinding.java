/*
 * Holds typed references to a RelativeLayout row with an image and a text label. bind requires
 * both children and checks the image first, then the label; inflate inflates the layout and hands
 * its root to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.res.LayoutRes;
import app.res.ViewRes;
import views.ViewFinder;

public final class ImageLabelBinding {
    private final RelativeLayout root;
    public final AppCompatImageView icon;
    public final AppCompatTextView label;

    private ImageLabelBinding(RelativeLayout root, AppCompatImageView icon, AppCompatTextView label) {
        this.root = root;
        this.icon = icon;
        this.label = label;
    }

    public static ImageLabelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutRes.imageLabel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ImageLabelBinding bind(View view) {
        // Records which lookup is underway, so when the label is missing after the image was
        // found, the thrown message names the label id.
        int viewId;
        viewId = ViewRes.labelIcon;
        final AppCompatImageView icon = ViewFinder.find(view, viewId);
        if (icon != null) {
            viewId = ViewRes.label;
            final AppCompatTextView label = ViewFinder.find(view, viewId);
            if (label != null) {
                // The root cast happens only after both lookups succeed, so a missing child is
                // reported before a wrong root type would be.
                return new ImageLabelBinding((RelativeLayout) view, icon, label);
            }
        }
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }

    public RelativeLayout getRoot() {
        return root;
    }
}
