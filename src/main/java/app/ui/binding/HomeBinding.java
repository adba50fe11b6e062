/*
 * Inflates or wraps the activity_home layout and finds its bottom navigation view, failing at once
 * if that view is missing. The root is taken as the LinearLayout holding the whole screen.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import res.R;
import views.ViewFinder;

/**
 * The home screen: the tab container above the bottom navigation bar.
 */
public final class HomeBinding {
    private final LinearLayout root;
    public final BottomNavigationView bottomNav;

    private HomeBinding(LinearLayout root, BottomNavigationView bottomNav) {
        this.root = root;
        this.bottomNav = bottomNav;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static HomeBinding inflate(LayoutInflater inflater) {
        // Null parent with false: nothing is attached, so no parent is needed.
        return inflate(inflater, null, false);
    }

    public static HomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HomeBinding bind(View view) {
        int viewId;
        // The id is kept in viewId so the exception can name it by its full resource name.
        viewId = R.id.bottom_nav;
        final BottomNavigationView bottomNav = ViewFinder.find(view, viewId);
        if (bottomNav != null) {
            // A root that is not a LinearLayout fails this cast.
            return new HomeBinding((LinearLayout) view, bottomNav);
        }
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }
}
