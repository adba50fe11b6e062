/*
 * Inflates or wraps the activity_splash layout; the binding holds only its FrameLayout root, so no
 * child lookup can fail.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import res.R;

/**
 * The splash screen has no child views; the root is its only view.
 */
public final class SplashBinding {
    private final FrameLayout root;

    private SplashBinding(FrameLayout root) {
        this.root = root;
    }

    public FrameLayout getRoot() {
        return root;
    }

    public static SplashBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SplashBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and then added by hand, because attaching in inflate would return
        // the parent rather than the FrameLayout.
        View root = inflater.inflate(R.layout.activity_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SplashBinding bind(View view) {
        // Only a null view is rejected here; a root that is not a FrameLayout fails the cast
        // below.
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        return new SplashBinding((FrameLayout) view);
    }
}
