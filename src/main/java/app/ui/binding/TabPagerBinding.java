/*
 * Binds a screen that pairs an app bar with tabs, a toolbar, a ViewPager2 and a CustomRecyclerView
 * under a RelativeLayout root. bind looks up six required children in the order frame, app bar,
 * list, tabs, toolbar, pager, and builds the binding only when all are found. A miss throws a
 * NullPointerException naming the first absent id. inflate creates the layout, attaches it when
 * asked, and passes its root to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import dev.widget.custom.CustomRecyclerView;
import app.res.LayoutRes;
import app.res.ViewRes;
import views.ViewFinder;

public final class TabPagerBinding {
    private final RelativeLayout root;
    public final FrameLayout frame;
    public final AppBarLayout appBar;
    public final CustomRecyclerView list;
    public final TabLayout tabs;
    public final Toolbar toolbar;
    public final ViewPager2 pager;

    private TabPagerBinding(RelativeLayout root, FrameLayout frame, AppBarLayout appBar, CustomRecyclerView list, TabLayout tabs, Toolbar toolbar, ViewPager2 pager) {
        this.root = root;
        this.frame = frame;
        this.appBar = appBar;
        this.list = list;
        this.tabs = tabs;
        this.toolbar = toolbar;
        this.pager = pager;
    }

    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * Inflates detached so the returned view is the layout's root, not parent; the manual addView
     * then needs a non-null parent when attachToParent is true.
     */
    public static TabPagerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutRes.tabPager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TabPagerBinding bind(View view) {
        // Reassigned before each lookup so a failure reports the right id. If frame, app bar, list
        // and tabs are found but the toolbar is not, the message names the toolbar's resource.
        int viewId;
        viewId = ViewRes.frame;
        final FrameLayout frame = ViewFinder.find(view, viewId);
        if (frame != null) {
            viewId = ViewRes.appBar;
            final AppBarLayout appBar = ViewFinder.find(view, viewId);
            if (appBar != null) {
                viewId = ViewRes.customList;
                final CustomRecyclerView list = ViewFinder.find(view, viewId);
                if (list != null) {
                    viewId = ViewRes.tabs;
                    final TabLayout tabs = ViewFinder.find(view, viewId);
                    if (tabs != null) {
                        viewId = ViewRes.toolbar;
                        final Toolbar toolbar = ViewFinder.find(view, viewId);
                        if (toolbar != null) {
                            viewId = ViewRes.pager;
                            final ViewPager2 pager = ViewFinder.find(view, viewId);
                            if (pager != null) {
                                return new TabPagerBinding((RelativeLayout) view, frame, appBar, list, tabs, toolbar, pager);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }

}
