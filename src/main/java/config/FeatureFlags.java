package config;

import android.content.Context;
import android.util.TypedValue;

/** Feature switches that the theme sets as boolean attributes. */
public final class FeatureFlags {
    private FeatureFlags() {
    }

    /** The boolean theme attribute attrId, or defaultValue when the theme does not set it. */
    public static boolean isEnabled(Context context, int attrId, boolean defaultValue) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attrId, value, true) && value.type == TypedValue.TYPE_INT_BOOLEAN) {
            return value.data != 0;
        }
        return defaultValue;
    }
}
