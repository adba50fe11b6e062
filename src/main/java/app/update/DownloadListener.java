/*
 * Feeds the callbacks of one UpdateDownloader run back into UpdateManager and its shared
 * UpdateStore. Progress is stored as a 0–100 percentage. Completion clears the manager's
 * downloading flag and hands the file to onDownloadFinished for validation. An error clears the
 * flag, marks the store FAILED and records the error.
 */
package app.update;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.bribevex.games.model.UpdateInfo;

import java.io.File;

class DownloadListener implements UpdateDownloader.UpdateCallback {
    final UpdateManager manager;
    final UpdateInfo info;

    DownloadListener(UpdateManager manager, UpdateInfo info) {
        this.manager = manager;
        this.info = info;
    }

    @Override
    public void onStart(long totalBytes) {
        Log.i("UpdateManager", "update download started, totalBytes=" + totalBytes);
    }

    @Override
    public void onProgress(long downloadedBytes, long totalBytes) {
        // A totalBytes of 0 or less keeps progress at 0. For example, 512 of 2048 bytes gives 25,
        // and any overshoot is capped at 100.
        int progress = totalBytes <= 0 ? 0 : (int) Math.min(100, downloadedBytes * 100f / totalBytes);
        manager.store.setDownloadProgress(progress);
    }

    @Override
    public void onComplete(File file) {
        // The flag is released before validation, so a later prompt or check may start a new
        // download even if validation then fails.
        manager.downloading.set(false);
        manager.onDownloadFinished(info, file);
    }

    @Override
    public void onError(String code, String message, Throwable throwable) {
        manager.downloading.set(false);
        manager.store.setStatus(UpdateStatus.FAILED);
        manager.store.incrementFailureCount();
        manager.store.setLastError(code, message);
        Log.e("UpdateManager", "update download failed, code=" + code + ", message=" + message, throwable);
        if (throwable != null) {
            FirebaseCrashlytics.getInstance().recordException(new Exception("Update download failed", throwable));
        }
    }
}
