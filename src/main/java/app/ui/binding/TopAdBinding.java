/*
 * Turns the top_ad layout into a binding where root and adContainer are one FrameLayout, so a
 * banner placed in adContainer goes straight into the inflated root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import res.R;

/**
 * The root FrameLayout is itself the container the top banner ad is added to.
 */
public final class TopAdBinding {
    private final FrameLayout root;
    public final FrameLayout adContainer;

    private TopAdBinding(FrameLayout root, FrameLayout adContainer) {
        this.root = root;
        this.adContainer = adContainer;
    }

    public FrameLayout getRoot() {
        return root;
    }

    public static TopAdBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so bind always receives the FrameLayout; attachToParent true then
        // adds it to parent, which must not be null.
        View root = inflater.inflate(R.layout.top_ad, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TopAdBinding bind(View view) {
        // Null is rejected with the message "rootView".
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        return new TopAdBinding((FrameLayout) view, (FrameLayout) view);
    }
}
