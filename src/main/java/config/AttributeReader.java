package config;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.TypedValue;

/** Reads dimensions from styled attributes, following a reference to a theme attribute. */
public final class AttributeReader {
    private AttributeReader() {
    }

    /** The dimension at index in pixels, or defValue when it is not set. */
    public static int getInt(Context context, TypedArray attributes, int index, int defValue) {
        TypedValue value = new TypedValue();
        if (!attributes.getValue(index, value) || value.type != TypedValue.TYPE_ATTRIBUTE) {
            return attributes.getDimensionPixelSize(index, defValue);
        }
        TypedArray themed = context.getTheme().obtainStyledAttributes(new int[] {value.data});
        int dimension = themed.getDimensionPixelSize(0, defValue);
        themed.recycle();
        return dimension;
    }
}
