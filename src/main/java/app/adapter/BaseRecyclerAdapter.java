/*
 * Provides a RecyclerView adapter base whose items live in an AdapterDataHelper built around the
 * adapter itself, so the item count and item lookups both read from that helper. Construction
 * attaches the adapter to the given RecyclerView. Attaching fills in the context and activity once
 * and sets this adapter on the view. onAttachedToRecyclerView later updates the stored view but
 * keeps an already found context or activity. refresh redraws every row.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.data.AdapterDataHelper;
import app.pkg.ContextUtils;
import app.refresh.Refreshable;

import java.util.Collection;

public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter
        implements Refreshable {
    protected Context context;
    protected Activity activity;
    protected RecyclerView recyclerView;
    protected AdapterDataHelper dataHelper = new AdapterDataHelper(this);

    public BaseRecyclerAdapter(RecyclerView rv) {
        attach(rv);
    }

    @Override
    public void refresh() {
        notifyDataSetChanged();
    }

    public BaseRecyclerAdapter attach(RecyclerView rv) {
        return attachRecyclerView(rv, true);
    }

    public BaseRecyclerAdapter attachRecyclerView(RecyclerView rv, boolean setRv) {
        initContext(rv, setRv);
        // With a null view nothing gets this adapter, and when setRv is true the stored
        // recyclerView becomes null.
        if (rv != null) rv.setAdapter(this);
        return this;
    }

    public Activity getActivity() {
        return activity;
    }

    public Object getItem(int pos) {
        return dataHelper.get(pos);
    }

    @Override
    public int getItemCount() {
        return getDataCount();
    }

    public int getDataCount() {
        return dataHelper.size();
    }

    public BaseRecyclerAdapter initContext(RecyclerView rv, boolean setRv) {
        if (rv != null) {
            // Only the first non-null view supplies context and activity; later views never
            // replace them.
            if (context == null) {
                context = rv.getContext();
            }
            if (activity == null)
                activity = ContextUtils.getActivity(rv.getContext());
        }
        if (setRv) setRecyclerView(rv);
        return this;
    }

    public boolean addItems(Collection list) {
        return dataHelper.addAll(list);
    }

    public BaseRecyclerAdapter setRecyclerView(RecyclerView rv) {
        recyclerView = rv;
        return this;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Keeps recyclerView pointing at the view the framework actually attached, even when it
        // differs from the one given to the constructor.
        initContext(recyclerView, true);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }
}
