/*
 * Each getter passes a TelephonyManager call to read, which turns a missing manager, a null result
 * or any exception into "". getImei falls back to getDeviceId below Android 8.0, and getUuid
 * hashes three identifiers into one UUID.
 */
package app.pkg;

import android.annotation.SuppressLint;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.UUID;

/**
 * Phone and SIM identifiers. Each getter gives "" when the value can't be read (no phone, no
 * permission), so building a request never fails on them.
 */
@SuppressLint({"MissingPermission", "HardwareIds"})
public final class TelephonyInfo {

    private TelephonyInfo() {
    }

    private interface Reader {
        String read(TelephonyManager tm) throws Exception;
    }

    private static String read(Reader reader) {
        try {
            TelephonyManager tm = AppInfo2.getTelephonyManager();
            String value = tm == null ? null : reader.read(tm);
            return value == null ? "" : value;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The SIM operator code (MCC+MNC).
     */
    public static String getSim() {
        return read(TelephonyManager::getSimOperator);
    }

    public static String getMeid() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? read(TelephonyManager::getMeid) : "";
    }

    public static String getImei() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? read(TelephonyManager::getImei) : getDeviceId();
    }

    public static String getImsi() {
        return read(TelephonyManager::getSubscriberId);
    }

    public static String getDeviceId() {
        return read(TelephonyManager::getDeviceId);
    }

    /**
     * A stable id made from the Android ID, the phone's device id and the SIM serial.
     */
    public static String getUuid() {
        String serial = read(TelephonyManager::getSimSerialNumber);
        // The Android ID's hash fills the high 64 bits, after String.valueOf turns a null id into
        // "null"; the low 64 bits put the device id's hash in the upper half and the SIM serial's
        // hash in the lower. The mask keeps a negative serial hash from sign-extending: -1 becomes
        // 0x00000000FFFFFFFF before the OR. Missing values read as "" and hash to 0.
        return new UUID(String.valueOf(DeviceInfo.getAndroidId()).hashCode(),
                ((long) getDeviceId().hashCode() << 32) | (serial.hashCode() & 0xffffffffL)).toString();
    }
}
