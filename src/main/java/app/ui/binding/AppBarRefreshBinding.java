/*
 * Wraps one inflated app-bar-and-refresh layout in an object holding typed references to its
 * RelativeLayout root and six required children. Callers either go through inflate, which creates
 * the layout and hands its root to bind, or pass an already inflated view straight to bind. bind
 * looks up each child by id in a fixed order and builds the binding only when all six are found.
 * Otherwise it throws, naming the first id that was missing. Every field is final, so a binding
 * stays tied to the views it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import dev.widget.custom.CustomRecyclerView;
import app.res.LayoutRes;
import app.res.ViewRes;
import views.ViewFinder;

public final class AppBarRefreshBinding {
    /**
     * Kept private and exposed through getRoot; it is the same view that was passed to bind, cast
     * to RelativeLayout.
     */
    private final RelativeLayout root;
    public final FrameLayout frame;
    public final AppBarLayout appBar;
    public final SmartRefreshLayout refreshLayout;
    public final CustomRecyclerView list;
    public final RecyclerView secondList;
    public final Toolbar toolbar;

    private AppBarRefreshBinding(RelativeLayout root, FrameLayout frame, AppBarLayout appBar, SmartRefreshLayout refreshLayout, CustomRecyclerView list, RecyclerView secondList, Toolbar toolbar) {
        this.root = root;
        this.frame = frame;
        this.appBar = appBar;
        this.refreshLayout = refreshLayout;
        this.list = list;
        this.secondList = secondList;
        this.toolbar = toolbar;
    }

    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * Inflates with attachToParent false so the parent's layout params still apply and the
     * inflated view, not the parent, is returned. It then adds the view itself when asked. parent
     * must be non-null when attachToParent is true, because addView is called on it.
     */
    public static AppBarRefreshBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutRes.appBarRefresh, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AppBarRefreshBinding bind(View view) {
        // Holds the id of the lookup in progress and is left unchanged when a check fails. If
        // frame is found but appBar is not, the message names appBar's resource.
        int viewId;
        viewId = ViewRes.frame;
        final FrameLayout frame = ViewFinder.find(view, viewId);
        if (frame != null) {
            viewId = ViewRes.appBar;
            final AppBarLayout appBar = ViewFinder.find(view, viewId);
            if (appBar != null) {
                viewId = ViewRes.refreshLayout;
                final SmartRefreshLayout refreshLayout = ViewFinder.find(view, viewId);
                if (refreshLayout != null) {
                    viewId = ViewRes.customList;
                    final CustomRecyclerView list = ViewFinder.find(view, viewId);
                    if (list != null) {
                        viewId = ViewRes.secondList;
                        final RecyclerView secondList = ViewFinder.find(view, viewId);
                        if (secondList != null) {
                            viewId = ViewRes.toolbar;
                            final Toolbar toolbar = ViewFinder.find(view, viewId);
                            if (toolbar != null) {
                                return new AppBarRefreshBinding((RelativeLayout) view, frame, appBar, refreshLayout, list, secondList, toolbar);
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
