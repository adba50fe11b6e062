package app.analytics2;

import android.os.Bundle;

/**
 * Bundle value helpers.
 */
public abstract class BundleValues {

    /**
     * Stores one value under the "value" key, typed as double, long or string.
     */
    public static void putValue(Bundle bundle, Object value) {
        // Double and Long keep their numeric type. Everything else, including Integer and Float,
        // is stored as its toString() text. A null value throws NullPointerException.
        if (value instanceof Double) {
            bundle.putDouble("value", (Double) value);
            return;
        }
        if (value instanceof Long) {
            bundle.putLong("value", (Long) value);
            return;
        }
        bundle.putString("value", value.toString());
    }

    /**
     * Reads one bundle value and validates its runtime type.
     * Missing values return `defaultValue`; mismatches throw immediately.
     */
    public static Object getValue(Bundle bundle, String key, Class desiredClass, Object defaultValue) {
        Object value = bundle.get(key);
        if (value == null) {
            return defaultValue;
        }
        // isAssignableFrom also accepts subclasses. A key that is mapped to null returns
        // defaultValue, the same as a missing key.
        if (desiredClass.isAssignableFrom(value.getClass())) {
            return value;
        }
        throw new IllegalStateException(String.format("Invalid conditional user property field type. '%s' expected [%s] but was [%s]", key, desiredClass.getCanonicalName(), value.getClass().getCanonicalName()));
    }
}
