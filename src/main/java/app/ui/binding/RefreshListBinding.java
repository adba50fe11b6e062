/*
 * Binds a layout whose root is a SmartRefreshLayout holding one required RecyclerView. The root
 * serves as both root and refreshLayout, so only the list is looked up; inflate creates the view
 * and passes it to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.res.LayoutRes;
import app.res.ViewRes;
import views.ViewFinder;

public final class RefreshListBinding {
    private final SmartRefreshLayout root;
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView list;

    private RefreshListBinding(SmartRefreshLayout root, SmartRefreshLayout refreshLayout, RecyclerView list) {
        this.root = root;
        this.refreshLayout = refreshLayout;
        this.list = list;
    }

    public SmartRefreshLayout getRoot() {
        return root;
    }

    public static RefreshListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutRes.refreshList, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RefreshListBinding bind(View view) {
        int viewId;
        // Cast before any lookup, so a root of another type fails with ClassCastException before
        // the list is searched.
        final SmartRefreshLayout refreshLayout = (SmartRefreshLayout) view;
        viewId = ViewRes.refreshRecycler;
        final RecyclerView list = ViewFinder.find(view, viewId);
        if (list != null) {
            // refreshLayout is passed twice because root and refreshLayout are the same view.
            return new RefreshListBinding(refreshLayout, refreshLayout, list);
        }
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }

}
