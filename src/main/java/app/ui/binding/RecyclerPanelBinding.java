/*
 * Wraps a layout made of a single RecyclerView: the inflated root is the list, so getRoot and list
 * return the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.res.LayoutRes;

public final class RecyclerPanelBinding {
    private final RecyclerView root;
    public final RecyclerView list;

    private RecyclerPanelBinding(RecyclerView root, RecyclerView list) {
        this.root = root;
        this.list = list;
    }

    public RecyclerView getRoot() {
        return root;
    }

    public static RecyclerPanelBinding inflate(LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(LayoutRes.recyclerPanel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * A null view throws NullPointerException with the message rootView; otherwise the view is
     * cast twice to RecyclerView, throwing ClassCastException for any other type.
     */
    public static RecyclerPanelBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        } else {
            return new RecyclerPanelBinding((RecyclerView)rootView, (RecyclerView)rootView);
        }
    }
}
