/*
 * Chooses between silent and interactive package installation. Silent is chosen when the device
 * reports silent support, or when this app holds the install permission and is a system app.
 */
package app.update;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import app.pkg.DeviceInfo;

public abstract class InstallPolicy {

    public enum InstallMode {
        SILENT,
        INTERACTIVE
    }

    /**
     * Returns false for a null context, a missing INSTALL_PACKAGES grant or absent application
     * info; otherwise it returns true only for system or updated-system apps.
     */
    private static boolean hasInstallPermission(Context context) {
        if (context == null) {
            return false;
        }

        if (context.checkCallingOrSelfPermission(
                Manifest.permission.INSTALL_PACKAGES
        ) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }

        ApplicationInfo info = context.getApplicationInfo();
        if (info == null) {
            return false;
        }

        return (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                || (info.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0;
    }

    public static InstallMode resolveInstallMode(Context context) {
        // The device check runs first, so the context is consulted only when the device reports no
        // silent support.
        if (DeviceInfo.supportsSilentInstall()) {
            return InstallMode.SILENT;
        }

        if (hasInstallPermission(context)) {
            return InstallMode.SILENT;
        }

        return InstallMode.INTERACTIVE;
    }
}
