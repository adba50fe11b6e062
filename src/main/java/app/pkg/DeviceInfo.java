/*
 * Static readers of device facts, mostly taken straight from Build and Settings, that swallow
 * failures and return "" or false instead. Identity comes in two layers: getDeviceId prefers the
 * platform Android ID and falls back to a random id kept in the "device_info" preferences. Root
 * detection scans for an su file, and silent-install support is defined by that result.
 */
package app.pkg;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import java.io.File;
import java.net.NetworkInterface;
import java.util.UUID;

/**
 * Facts about the device: build fields, identifiers, root and debugging state.
 */
public final class DeviceInfo {

    private DeviceInfo() {
    }

    /**
     * A random id made on first use and kept in the app's preferences.
     */
    public static synchronized String getUuid() {
        // Synchronized so two first calls can't each make and store a different id.
        SharedPreferences prefs = AppInfo2.getContext().getSharedPreferences("device_info", Context.MODE_PRIVATE);
        String uuid = prefs.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            // apply writes to disk in the background, but the in-memory value is visible at once,
            // so the next call reads the same id.
            prefs.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getHost() {
        return Build.HOST;
    }

    public static String getId() {
        return Build.ID;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static long getTime() {
        // Build time in milliseconds since the epoch.
        return Build.TIME;
    }

    public static String getDisplay() {
        return Build.DISPLAY;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getRelease() {
        return Build.VERSION.RELEASE;
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId() {
        try {
            return Settings.Secure.getString(AppInfo2.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            // Failures map to "", which getDeviceId treats like a missing id.
            return "";
        }
    }

    /**
     * The id the app reports itself under: the Android ID, else the stored random id.
     */
    public static String getDeviceId() {
        String androidId = getAndroidId();
        return androidId == null || androidId.isEmpty() ? getUuid() : androidId;
    }

    /**
     * True when an su binary is found on the PATH or in the usual system folders.
     */
    public static boolean isRooted() {
        String path = System.getenv("PATH");
        // PATH entries are searched first, then the fixed folders; e.g. PATH "/sbin" gives
        // "/sbin:/system/bin:...", and a folder listed twice is simply checked twice.
        String dirs = (path == null ? "" : path + File.pathSeparator)
                + "/system/bin:/system/xbin:/sbin:/system/sd/xbin:/vendor/bin:/su/bin";
        for (String dir : dirs.split(File.pathSeparator)) {
            // Empty entries, as from "::", are skipped, and only a regular file named su counts.
            if (!dir.isEmpty() && new File(dir, "su").isFile()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isAdbEnabled() {
        try {
            // An unset setting reads as 0, so false.
            return Settings.Global.getInt(AppInfo2.getContext().getContentResolver(), Settings.Global.ADB_ENABLED, 0) > 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * A silent install needs a root shell.
     */
    public static boolean supportsSilentInstall() {
        return isRooted();
    }

    /**
     * The hardware address of wlan0, "" when it can't be read.
     */
    public static String getMacAddress() {
        try {
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            byte[] mac = wlan == null ? null : wlan.getHardwareAddress();
            if (mac == null) return "";
            StringBuilder sb = new StringBuilder();
            for (byte b : mac) {
                if (sb.length() > 0) sb.append(':');
                // %02X prints each byte as two uppercase hex digits, unsigned: a byte of -1 gives
                // "FF", so {10, -1} becomes "0A:FF".
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
