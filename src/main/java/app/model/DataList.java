package app.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.log.AndroidLog;

/**
 * A list of data items.
 */
public class DataList extends IdentifiedBase {

    private static final String TAG = "a";

    private final List items = new ArrayList();

    // Returns the item at the requested index or null when unavailable.
    public Object getDataItem(int position) {
        Object obj = null;

        // A negative position returns null without logging. A position past the end is caught,
        // logged and returns null.
        if (position >= 0) {
            try {
                obj = this.items.get(position);
            } catch (Exception e) {
                AndroidLog.errorWithThrowable(TAG, e, "getDataItem");
            }
        }

        return obj;
    }

    // Returns the current item count of this list.
    public int size() {
        return this.items.size();
    }

    // Replaces current backing items with a copy of the provided collection.
    public boolean setData(Collection dataList) {
        boolean ok = false;
        // The list is cleared before the null check, so a null argument empties it and returns
        // false.
        this.items.clear();
        if (dataList != null) {
            this.items.addAll(dataList);
            ok = true;
        }
        return ok;
    }
}
