/*
 * Turns the bottom_ad layout into a binding whose root and adContainer are the same FrameLayout,
 * so ads added to adContainer sit directly in the inflated root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import res.R;

/**
 * The root FrameLayout is itself the container the bottom banner ad is added to.
 */
public final class BottomAdBinding {
    private final FrameLayout root;
    public final FrameLayout adContainer;

    private BottomAdBinding(FrameLayout root, FrameLayout adContainer) {
        this.root = root;
        this.adContainer = adContainer;
    }

    public FrameLayout getRoot() {
        return root;
    }

    public static BottomAdBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and added by hand, so bind gets the layout's root even when
        // attaching; attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.bottom_ad, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BottomAdBinding bind(View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        return new BottomAdBinding((FrameLayout) view, (FrameLayout) view);
    }
}
