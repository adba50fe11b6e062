/*
 * View binding for the app list layout. inflate loads the layout and attaches it to the parent
 * only when asked, and bind looks up the toolbar, refresh layout and list by id. bind checks the
 * views in order and stops at the first missing one, naming its resource in a
 * NullPointerException. The root is cast to LinearLayout.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import res.R;
import views.ViewFinder;

/**
 * The app list screen: a toolbar above a refreshable list.
 */
public final class AppListBinding {
    private final LinearLayout root;
    public final Toolbar toolbar;
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView list;

    private AppListBinding(LinearLayout root, Toolbar toolbar, SmartRefreshLayout refreshLayout, RecyclerView list) {
        this.root = root;
        this.toolbar = toolbar;
        this.refreshLayout = refreshLayout;
        this.list = list;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static AppListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AppListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that the inflated root itself is returned. Attaching is then done
        // by hand, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.app_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AppListBinding bind(View view) {
        // viewId always holds the id being looked up, so after a failure it names the view that
        // was missing.
        int viewId;
        viewId = R.id.toolbar;
        final Toolbar toolbar = ViewFinder.find(view, viewId);
        if (toolbar != null) {
            viewId = R.id.refresh_layout;
            final SmartRefreshLayout refreshLayout = ViewFinder.find(view, viewId);
            if (refreshLayout != null) {
                viewId = R.id.list;
                final RecyclerView list = ViewFinder.find(view, viewId);
                if (list != null) {
                    return new AppListBinding((LinearLayout) view, toolbar, refreshLayout, list);
                }
            }
        }
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }
}
