/*
 * Two static yes-or-no checks: one against the platform's API level, one asking the system whether
 * a test monkey is driving the UI.
 */
package app.install;

import android.app.ActivityManager;
import android.os.Build;

/** Checks made before an install is started. */
public abstract class RootChecker {

    /** Install sessions (pm install-create, PackageInstaller) exist from Android 5.0 on. */
    public static boolean isUnsupported() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }

    /** No installs while the UI is driven by a monkey. */
    public static boolean isRestricted() {
        return ActivityManager.isUserAMonkey();
    }
}
