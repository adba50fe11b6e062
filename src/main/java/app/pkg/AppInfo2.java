/*
 * Static accessors that all start from the current process's Application and ask its
 * PackageManager or system services. Package lookups share one rule: an empty name or an
 * uninstalled package gives null rather than an exception, and the boolean checks build on that by
 * answering false.
 */
package app.pkg;

import android.app.ActivityThread;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

/**
 * Facts about this app and the packages on the device, read from the PackageManager.
 */
public final class AppInfo2 {

    private AppInfo2() {
    }

    /**
     * The application Context of the running process.
     */
    static Context getContext() {
        // Reads the process's Application through the platform's ActivityThread, so no Context has
        // to be passed in.
        return ActivityThread.currentApplication();
    }

    public static String getPackageName() {
        return getContext().getPackageName();
    }

    public static PackageManager getPackageManager() {
        return getContext().getPackageManager();
    }

    /**
     * Null when the package is not installed.
     */
    public static ApplicationInfo getApplicationInfo(String packageName, int flags) {
        // An empty or null name returns null before the PackageManager is asked.
        if (TextUtils.isEmpty(packageName)) return null;
        try {
            return getPackageManager().getApplicationInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Null when the package is not installed.
     */
    public static PackageInfo getPackageInfo(String packageName, int flags) {
        if (TextUtils.isEmpty(packageName)) return null;
        try {
            return getPackageManager().getPackageInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static long getVersionCode() {
        PackageInfo info = getPackageInfo(getPackageName(), 0);
        // Zero is returned when this app's own package info can't be found.
        if (info == null) return 0;
        // From Android 9 the long code is read, which also holds versionCodeMajor in its upper 32
        // bits; before that the int versionCode is widened.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? info.getLongVersionCode() : info.versionCode;
    }

    public static String getVersionName() {
        PackageInfo info = getPackageInfo(getPackageName(), 0);
        return info == null ? null : info.versionName;
    }

    public static String getAppName() {
        ApplicationInfo info = getContext().getApplicationInfo();
        // loadLabel gives a CharSequence, turned into a String here.
        return String.valueOf(info.loadLabel(getPackageManager()));
    }

    public static boolean isInstalled(String packageName) {
        return getPackageInfo(packageName, 0) != null;
    }

    public static boolean isEnabled(String packageName) {
        ApplicationInfo info = getApplicationInfo(packageName, 0);
        // Uninstalled packages count as disabled.
        return info != null && info.enabled;
    }

    /**
     * True when the package is installed as part of the system image.
     */
    public static boolean isInstalledInSystem(String packageName) {
        ApplicationInfo info = getApplicationInfo(packageName, 0);
        // Tests the FLAG_SYSTEM bit of the application flags.
        return info != null && (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    public static ConnectivityManager getConnectivityManager() {
        return (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static TelephonyManager getTelephonyManager() {
        // TelephonyInfo.read treats a null result here as a missing value.
        return (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static InputMethodManager getInputMethodManager() {
        return (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
