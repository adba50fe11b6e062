/*
 * Binds a layout whose root is itself a RecyclerView, so no child lookup is needed: bind returns a
 * binding whose root and list are the same view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.res.LayoutRes;

public final class RecyclerListBinding {
    private final RecyclerView root;
    public final RecyclerView list;

    private RecyclerListBinding(RecyclerView root, RecyclerView list) {
        this.root = root;
        this.list = list;
    }

    public RecyclerView getRoot() {
        return root;
    }

    public static RecyclerListBinding inflate(LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(LayoutRes.recyclerList, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Rejects only a null view, with the message rootView; any non-null view that is not a
     * RecyclerView fails the cast with ClassCastException.
     */
    public static RecyclerListBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        } else {
            return new RecyclerListBinding((RecyclerView)rootView, (RecyclerView)rootView);
        }
    }
}
