/*
 * Exposes the app name string resource id through a mutable static field.
 */
package ids;

import res.R;

/**
 * Resource ids read by name.
 */
public final class ResourceIds {
    public static int APP_NAME = R.string.app_name;

    private ResourceIds() {
    }
}
