/*
 * Static helpers read the ContentResolver, Resources and DisplayMetrics from a Context. They
 * return null when the context is null or the call throws, logging the error first. A singleton
 * built on first request captures the startup context's resources and the package name.
 * resolveName prefixes names with that package, and getConfiguration reads from the captured
 * resources.
 */
package app.context;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import startup.StartupInitializer;

import app.log.AndroidLog;

import app.pkg.AppInfo2;

public final class AppContextHolder {

    private static final String logTag = "a";

    /**
     * A holder with no resources and no package name: resolveName returns names unchanged and
     * getConfiguration returns null.
     */
    public static final AppContextHolder empty = new AppContextHolder(null, null);

    /**
     * Volatile so the double-checked locking in obtainInstance hands other threads a fully built
     * holder.
     */
    private volatile static AppContextHolder Instance = null;

    public static AppContextHolder getInstance() {
        return obtainInstance();
    }

    private static AppContextHolder obtainInstance() {
        if (Instance == null) {
            synchronized (AppContextHolder.class) {
                // Checked again under the lock so two threads passing the first check together
                // build only one holder.
                if (Instance == null) {
                    Instance = new AppContextHolder();
                }
            }
        }
        return Instance;
    }

    private Resources resources;

    private String packageName;

    private AppContextHolder() {
        // Both values are read once here and kept for the holder's lifetime, since the fields are
        // set nowhere else.
        this(getResources(), AppInfo2.getPackageName());
    }

    private AppContextHolder(Resources resources, String packageName) {
        this.resources = resources;
        this.packageName = packageName;
    }

    public static ContentResolver getContentResolver() {
        return contentResolverOf(StartupInitializer.getContext());
    }

    public static ContentResolver contentResolverOf(Context context) {
        if (context == null) return null;

        try {
            return context.getContentResolver();
        } catch (Exception e) {
            AndroidLog.errorWithThrowable(logTag, e, "staticContentResolver");
        }

        return null;
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        // Either step may yield null; a null Resources is passed straight back as null.
        return displayMetricsOf(resourcesOf(context));
    }

    public static DisplayMetrics displayMetricsOf(Resources resources) {
        if (resources == null) return null;

        try {
            return resources.getDisplayMetrics();
        } catch (Exception e) {
            AndroidLog.errorWithThrowable(logTag, e, "staticDisplayMetrics");
        }

        return null;
    }

    public static Resources getResources() {
        return resourcesOf(StartupInitializer.getContext());
    }

    public static Resources resourcesOf(Context context) {
        if (context == null) return null;

        try {
            return context.getResources();
        } catch (Exception e) {
            AndroidLog.errorWithThrowable(logTag, e, "staticResources");
        }

        return null;
    }

    /**
     * The name of a store of this app: the package name and the given name, so two apps' stores
     * cannot share a name.
     */
    public String resolveName(String name) {
        // For package "com.example" and name "prefs" the result is "com.example_prefs".
        return packageName == null ? name : packageName + "_" + name;
    }

    public Configuration getConfiguration() {
        try {
            // With null resources, as in the empty holder, the NullPointerException is caught and
            // null is returned.
            return resources.getConfiguration();
        } catch (Exception e) {
            AndroidLog.errorWithThrowable(logTag, e, "getConfiguration");
        }

        return null;
    }
}
