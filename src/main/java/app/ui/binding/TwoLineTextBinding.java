/*
 * Binds a LinearLayout holding two required text views. The root view itself is cast and used as
 * both root and container, then the first and second text views are looked up in order. A missing
 * one ends the search with a NullPointerException naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.res.LayoutRes;
import app.res.ViewRes;
import views.ViewFinder;

public final class TwoLineTextBinding {
    private final LinearLayout root;
    public final LinearLayout container;
    public final TextView firstText;
    public final TextView secondText;

    private TwoLineTextBinding(LinearLayout root, LinearLayout container, TextView firstText, TextView secondText) {
        this.root = root;
        this.container = container;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static TwoLineTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutRes.twoLineText, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TwoLineTextBinding bind(View view) {
        int viewId;
        // Cast before the lookups, so a root that is not a LinearLayout throws ClassCastException
        // even if both text views exist.
        final LinearLayout container = (LinearLayout) view;
        viewId = ViewRes.firstText;
        final TextView firstText = ViewFinder.find(view, viewId);
        if (firstText != null) {
            viewId = ViewRes.secondText;
            final TextView secondText = ViewFinder.find(view, viewId);
            if (secondText != null) {
                // container is passed for both root and container, so getRoot and the container
                // field return the same view.
                return new TwoLineTextBinding(container, container, firstText, secondText);
            }
        }
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }
}
