/*
 * Binds a card layout whose root is a MaterialCardView with one required image child; inflate
 * builds the view and passes it to bind, which throws NullPointerException if the image is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.card.MaterialCardView;

import app.res.LayoutRes;
import app.res.ViewRes;
import views.ViewFinder;

public final class CardImageBinding {
    private final MaterialCardView root;
    public final AppCompatImageView icon;

    private CardImageBinding(MaterialCardView root, AppCompatImageView icon) {
        this.root = root;
        this.icon = icon;
    }

    public MaterialCardView getRoot() {
        return root;
    }

    /**
     * Inflates without attaching so the view, not the parent, is returned, then attaches by hand
     * when attachToParent is true, which needs a non-null parent.
     */
    public static CardImageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutRes.cardImage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CardImageBinding bind(View view) {
        int viewId;
        viewId = ViewRes.image;
        final AppCompatImageView icon = ViewFinder.find(view, viewId);
        if (icon != null) {
            // The cast throws ClassCastException if the passed root is not a MaterialCardView,
            // even when the image was found.
            return new CardImageBinding((MaterialCardView) view, icon);
        }
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }

}
