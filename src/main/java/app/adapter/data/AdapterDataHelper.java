/*
 * Keeps an adapter's items in one growing list and reports each appended batch to that adapter as
 * an inserted range at the old end.
 */
package app.adapter.data;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The items of an adapter. Adding tells the adapter, so callers need no notify call of their own.
 */
public class AdapterDataHelper {

    private final RecyclerView.Adapter adapter;
    private final List<Object> items = new ArrayList<>();

    public AdapterDataHelper(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    public Object get(int position) {
        return items.get(position);
    }

    public int size() {
        return items.size();
    }

    public boolean addAll(Collection list) {
        // Null or empty input changes nothing, sends no notification and returns false.
        if (list == null || list.isEmpty()) return false;
        // The old size is the first new position: 4 items plus 3 added notify positions 4 to 6.
        int start = items.size();
        items.addAll(list);
        adapter.notifyItemRangeInserted(start, list.size());
        return true;
    }
}
