/*
 * Reads analytics settings from the app's resources. resolvePackageName picks the package to
 * search, and the two getters then look up the google_app_id string and the
 * google_analytics_force_disable_updates boolean by name in that package. Each getter returns null
 * when the resource is absent or cannot be read.
 */
package app.analytics2;

import android.content.Context;
import android.content.res.Resources;

import ids.ResourceIds;

/**
 * Helpers that read analytics settings from the app's resources.
 */
public abstract class AnalyticsResourceUtils {

    /**
     * Takes the package that owns the APP_NAME resource id, falling back to the context's own
     * package when that id cannot be resolved.
     */
    public static String resolvePackageName(Context context) {
        try {
            return context.getResources().getResourcePackageName(ResourceIds.APP_NAME);
        } catch (Resources.NotFoundException resNotFoundException) {
            return context.getPackageName();
        }
    }

    public static final String getGoogleAppId(String source, Resources resources, String packageName) {
        String appId = null;
        // getIdentifier returns 0 when no string of this name exists in the package, so null is
        // returned without attempting a read.
        int identifier = resources.getIdentifier("google_app_id", "string", packageName);
        if (identifier != 0) {
            try {
                appId = resources.getString(identifier);
            } catch (Resources.NotFoundException e) {

            }
        }
         return appId;
    }


    /**
     * Reads `google_analytics_force_disable_updates` from resources.
     * Returns `null` on missing resources or access failure.
     */
    public static final Boolean getForceDisableUpdates(String source, Resources resources, String packageName) {
        Boolean value = null;
        int resId = resources.getIdentifier("google_analytics_force_disable_updates", "bool", packageName);
        if (resId != 0) {
            try {
                value = resources.getBoolean(resId);
            } catch (Resources.NotFoundException e) {

            }
        }
         return value;
    }
}
