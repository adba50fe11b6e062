/*
 * View binding for the search layout. inflate loads it without attaching and adds it to the parent
 * only on request, and bind resolves the toolbar, search field, refresh layout and list by id.
 * Each lookup runs only after the one before it succeeded, so the exception names the first
 * missing view. The root must be a LinearLayout or the cast fails.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import res.R;
import views.ViewFinder;

/**
 * The search screen: a toolbar, the search field and a refreshable result list.
 */
public final class AppSearchBinding {
    private final LinearLayout root;
    public final Toolbar toolbar;
    public final SearchView searchView;
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView list;

    private AppSearchBinding(LinearLayout root, Toolbar toolbar, SearchView searchView, SmartRefreshLayout refreshLayout, RecyclerView list) {
        this.root = root;
        this.toolbar = toolbar;
        this.searchView = searchView;
        this.refreshLayout = refreshLayout;
        this.list = list;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static AppSearchBinding inflate(LayoutInflater inflater) {
        // Without a parent, the root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    public static AppSearchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false here and adding the view below makes the return value the inflated root
        // even when attaching. attachToParent true with a null parent throws.
        View root = inflater.inflate(R.layout.app_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AppSearchBinding bind(View view) {
        // Holds the id being looked up at each step, so the error message after the nested checks
        // names the one that failed.
        int viewId;
        viewId = R.id.toolbar;
        final Toolbar toolbar = ViewFinder.find(view, viewId);
        if (toolbar != null) {
            viewId = R.id.search_view;
            final SearchView searchView = ViewFinder.find(view, viewId);
            if (searchView != null) {
                viewId = R.id.refresh_layout;
                final SmartRefreshLayout refreshLayout = ViewFinder.find(view, viewId);
                if (refreshLayout != null) {
                    viewId = R.id.list;
                    final RecyclerView list = ViewFinder.find(view, viewId);
                    if (list != null) {
                        return new AppSearchBinding((LinearLayout) view, toolbar, searchView, refreshLayout, list);
                    }
                }
            }
        }
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }
}
