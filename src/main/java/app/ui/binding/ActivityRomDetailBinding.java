/*
 * Inflates or wraps the activity_rom_detail layout and looks up its toolbar, list and spinner
 * once, so screens use typed fields instead of repeated lookups. Either inflate ends in bind,
 * which fails fast with a NullPointerException naming the first required view it can't find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import res.R;
import views.ViewFinder;

/**
 * The detail screen of an app or a ROM: a toolbar above the detail list, and a loading spinner.
 * AppDetailActivity reads the spinner as loadingView and RomDetailActivity as progressView: both
 * fields hold the same view.
 */
public final class ActivityRomDetailBinding {
    private final RelativeLayout root;
    public final Toolbar toolbar;
    public final RecyclerView recyclerView;
    public final ProgressBar loadingView;
    public final ProgressBar progressView;

    private ActivityRomDetailBinding(RelativeLayout root, Toolbar toolbar, RecyclerView recyclerView, ProgressBar loadingView) {
        this.root = root;
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
        this.loadingView = loadingView;
        // Both spinner fields point to one ProgressBar, so showing or hiding either affects the
        // other.
        this.progressView = loadingView;
    }

    public RelativeLayout getRoot() {
        return root;
    }

    public static ActivityRomDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityRomDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and then added by hand: attaching in inflate would return the
        // parent, not the layout's own root. attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_rom_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityRomDetailBinding bind(View view) {
        int viewId;
        // viewId always holds the last id tried, so the message names the first missing view: with
        // a toolbar but no recycler_view it names recycler_view.
        viewId = R.id.toolbar;
        final Toolbar toolbar = ViewFinder.find(view, viewId);
        if (toolbar != null) {
            viewId = R.id.recycler_view;
            final RecyclerView recyclerView = ViewFinder.find(view, viewId);
            if (recyclerView != null) {
                viewId = R.id.loading_view;
                final ProgressBar loadingView = ViewFinder.find(view, viewId);
                if (loadingView != null) {
                    // The root must be a RelativeLayout, or this cast throws.
                    return new ActivityRomDetailBinding((RelativeLayout) view, toolbar, recyclerView, loadingView);
                }
            }
        }
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }
}
