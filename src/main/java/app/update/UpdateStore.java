/*
 * Stores update state in a private SharedPreferences file so it survives restarts: update info as
 * JSON, status, failure count, progress, APK path, last check time and last error. Every method is
 * synchronized on the store. Read-modify-write steps such as incrementFailureCount therefore run
 * as a unit between the main thread and the download thread. Writes use apply, which updates
 * memory at once and commits to disk asynchronously.
 */
package app.update;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bribevex.games.model.UpdateInfo;
import com.bribevex.games.util.GSONUtil;

public class UpdateStore {
    private final SharedPreferences prefs;

    public UpdateStore(Context context) {
        prefs = context.getSharedPreferences("update_manager", Context.MODE_PRIVATE);
    }

    public synchronized UpdateInfo getUpdateInfo() {
        String json = prefs.getString("update_info", "");
        // Empty or unparseable JSON yields null, which UpdateManager treats as no pending update.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSONUtil.fromJson(json, UpdateInfo.class);
        } catch (Exception e) {
            return null;
        }
    }

    public synchronized void setUpdateInfo(UpdateInfo info) {
        // A null info is stored as an empty string and read back as null.
        prefs.edit().putString("update_info", info == null ? "" : GSONUtil.serialize(info)).apply();
    }

    public synchronized UpdateStatus getStatus() {
        // A missing key defaults to IDLE.
        return UpdateStatus.parseStatus(prefs.getString("status", UpdateStatus.IDLE.name()));
    }

    public synchronized void setStatus(UpdateStatus status) {
        prefs.edit().putString("status", status.name()).apply();
    }

    public synchronized int getFailureCount() {
        return prefs.getInt("failure_count", 0);
    }

    public synchronized void setFailureCount(int count) {
        prefs.edit().putInt("failure_count", count).apply();
    }

    public synchronized void incrementFailureCount() {
        // Runs under the same lock as its two calls, so concurrent increments are not lost.
        setFailureCount(getFailureCount() + 1);
    }

    public synchronized void setDownloadProgress(int progress) {
        prefs.edit().putInt("download_progress", progress).apply();
    }

    public synchronized String getDownloadPath() {
        return prefs.getString("download_path", "");
    }

    public synchronized void setDownloadPath(String path) {
        prefs.edit().putString("download_path", path == null ? "" : path).apply();
    }

    /**
     * 设置上次检查时间戳
     */
    public synchronized void setLastCheckTime(long ts) {
        prefs.edit().putLong("last_check_time", ts).apply();
    }

    public synchronized void setLastError(String code, String message) {
        prefs.edit()
                .putString("last_error_code", code == null ? "" : code)
                .putString("last_error_message", message == null ? "" : message)
                .apply();
    }

    public synchronized void clearError() {
        setLastError("", "");
    }

    public synchronized void clearDownloadState() {
        prefs.edit().remove("download_path")
                .remove("download_progress")
                .apply();
    }

    public synchronized void clearAll() {
        prefs.edit().clear().apply();
    }
}
