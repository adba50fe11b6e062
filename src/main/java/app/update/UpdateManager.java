/*
 * Runs the in-app update flow as a process-wide singleton. checkForUpdate asks the server for
 * update info and stores it in UpdateStore. It starts a background download on a single-thread
 * executor, and DownloadListener reports the result back to onDownloadFinished. showUpdateDialog
 * offers installation only once a validated APK is DOWNLOADED. reconcileState repairs persisted
 * status after restarts, and the checking and downloading flags keep at most one check and one
 * download in flight.
 */
package app.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.bribevex.games.model.UpdateInfo;
import com.bribevex.games.util.AppInstaller;
import com.bribevex.games.util.GSONUtil;

import app.api.AppApi;
import http.AppInfoRequest;
import app.res.StringRes;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class UpdateManager {
    private static UpdateManager instance;
    private final Context appContext;
    final UpdateStore store;
    private final Handler mainHandler;
    private final ExecutorService executor;
    private final AtomicBoolean checking = new AtomicBoolean(false);
    final AtomicBoolean downloading = new AtomicBoolean(false);
    private AlertDialog updateDialog;
    private long lastPromptVersion = -1;

    private UpdateManager(Context context) {
        appContext = context.getApplicationContext();
        store = new UpdateStore(appContext);
        mainHandler = new Handler(Looper.getMainLooper());
        executor = Executors.newSingleThreadExecutor();
        reconcileState();
    }

    public static synchronized UpdateManager getInstance(Context context) {
        if (instance == null) {
            instance = new UpdateManager(context);
        }
        return instance;
    }

    /**
     * 延迟 1.2 秒后在主线程弹出更新提示。
     */
    public void scheduleUpdatePrompt(Activity activity) {
        if (activity == null) {
            return;
        }
        // The lambda holds the activity until it runs, so showUpdateDialog checks again that the
        // activity is not finishing or destroyed.
        mainHandler.postDelayed(() -> promptUpdate(activity), 1200);
    }

    public void checkForUpdate() {
        reconcileState();
        // Only one check can run at a time. Both callbacks reset the flag, so a failed request
        // never blocks later checks.
        if (!checking.compareAndSet(false, true)) {
            Log.d("UpdateManager", "update check skipped because another check is running");
            return;
        }
        // The timestamp is stored before the request, so failed attempts also count as checks.
        store.setLastCheckTime(System.currentTimeMillis());

        AppApi.checkUpdate(new AppInfoRequest.Callback() {
            @Override
            public void onError(int code, String message) {
                checking.set(false);
                store.setStatus(UpdateStatus.FAILED);
                store.incrementFailureCount();
                store.setLastError("API_" + code, message);
                Log.w("UpdateManager", "check update failed, code=" + code + ", msg=" + message);
            }

            @Override
            public void onSuccess(String response) {
                // The flag is released before parsing, so an exception thrown by parsing or by
                // handleUpdateInfo still leaves checks possible; such exceptions land in the catch
                // below.
                checking.set(false);
                try {
                    UpdateInfo info = GSONUtil.fromJson(response, UpdateInfo.class);
                    handleUpdateInfo(info);
                } catch (Exception e) {
                    Log.e("UpdateManager", "parse update info failed", e);
                    store.setStatus(UpdateStatus.FAILED);
                    store.incrementFailureCount();
                    store.setLastError("PARSE_ERROR", e.getMessage());
                    FirebaseCrashlytics.getInstance().recordException(new Exception("Update parse failed", e));
                }
            }
        });
    }

    /**
     * Brings persisted state in line with the files on disk. No info means IDLE with the download
     * state cleared. Info that is not newer is wiped together with its APK. DOWNLOADED or
     * INSTALLING with a valid APK settles on DOWNLOADED. DOWNLOADING is demoted to AVAILABLE.
     * DOWNLOADED or INSTALLING with an invalid APK returns to AVAILABLE and deletes the file.
     */
    private void reconcileState() {
        UpdateInfo info = store.getUpdateInfo();
        if (info == null) {
            store.setStatus(UpdateStatus.IDLE);
            store.clearDownloadState();
            return;
        }
        if (!isNewerVersion(info.versionCode)) {
            clearPersistedUpdate("current app is already latest");
            return;
        }
        UpdateStatus status = store.getStatus();
        String path = store.getDownloadPath();
        if ((status == UpdateStatus.DOWNLOADED || status == UpdateStatus.INSTALLING)
                && isDownloadedApkValid(info, path)) {
            store.setStatus(UpdateStatus.DOWNLOADED);
            return;
        }
        if (status == UpdateStatus.DOWNLOADING) {
            store.setStatus(UpdateStatus.AVAILABLE);
        }
        if ((status == UpdateStatus.DOWNLOADED || status == UpdateStatus.INSTALLING)
                && !isDownloadedApkValid(info, path)) {
            store.setStatus(UpdateStatus.AVAILABLE);
            store.clearDownloadState();
            deleteApkFiles(path);
        }
    }

    private boolean isNewerVersion(long serverVersionCode) {
        // Compares against the fixed value 3004, so a server versionCode of 3005 counts as newer
        // and 3004 does not.
        return serverVersionCode > 3004L;
    }

    private void handleUpdateInfo(UpdateInfo info) {
        // Invalid info resets the status but leaves any previously stored info in place.
        if (info == null || info.versionCode <= 0 || TextUtils.isEmpty(info.url)) {
            store.setStatus(UpdateStatus.IDLE);
            store.clearError();
            Log.w("UpdateManager", "ignore invalid update info");
            return;
        }

        if (!isNewerVersion(info.versionCode)) {
            clearPersistedUpdate("server version is not newer");
            return;
        }

        store.setUpdateInfo(info);
        store.setStatus(UpdateStatus.AVAILABLE);
        store.setLastError("", "");
        Log.i("UpdateManager", "new update found, versionCode=" + info.versionCode + ", force=" + info.isForce);

        // The stored path may belong to an earlier version. Validation compares the APK's version
        // code with info.versionCode, so a stale file is deleted and a fresh download starts.
        String path = store.getDownloadPath();
        if (isDownloadedApkValid(info, path)) {
            store.setStatus(UpdateStatus.DOWNLOADED);
            store.setDownloadProgress(100);
            Log.i("UpdateManager", "reuse downloaded update apk, path=" + path);
        } else {
            deleteApkFiles(path);
            store.clearDownloadState();
            startDownload(info);
        }
    }

    private void startDownload(UpdateInfo info) {
        if (info == null) {
            return;
        }
        // DownloadListener resets this flag on completion or error; until then, repeated calls do
        // nothing.
        if (!downloading.compareAndSet(false, true)) {
            Log.d("UpdateManager", "download skipped because another download is running");
            return;
        }
        // The file name carries the version code, e.g. app_update_3005.apk for versionCode 3005.
        File apkFile = getUpdateFile(info);
        store.setStatus(UpdateStatus.DOWNLOADING);
        store.setDownloadPath(apkFile.getAbsolutePath());
        store.setDownloadProgress(0);
        Log.i("UpdateManager", "start background update download, file=" + apkFile.getAbsolutePath());
        // The download runs on the executor thread, so the listener callbacks and
        // onDownloadFinished also run off the main thread.
        executor.execute(() -> runDownload(info, apkFile));
    }

    private void runDownload(UpdateInfo info, File apkFile) {
        UpdateDownloader downloader = new UpdateDownloader();
        downloader.download(info.url, apkFile, new DownloadListener(this, info));
    }

    /**
     * Validates the file before it is recorded as DOWNLOADED. A failed check deletes the APK and
     * its .tmp file and marks the status FAILED.
     */
    final void onDownloadFinished(UpdateInfo info, File apkFile) {
        if (!isDownloadedApkValid(info, apkFile == null ? null : apkFile.getAbsolutePath())) {
            store.setStatus(UpdateStatus.FAILED);
            store.incrementFailureCount();
            store.setLastError("APK_VALIDATION_FAILED", "downloaded apk validation failed");
            deleteApkFiles(apkFile == null ? null : apkFile.getAbsolutePath());
            Log.e("UpdateManager", "downloaded update apk validation failed");
            return;
        }
        store.setDownloadPath(apkFile.getAbsolutePath());
        store.setStatus(UpdateStatus.DOWNLOADED);
        store.setDownloadProgress(100);
        store.clearError();
        Log.i("UpdateManager", "background update download completed, file=" + apkFile.getAbsolutePath());
    }

    private void promptUpdate(Activity activity) {
        showUpdateDialog(activity);
    }

    private void showUpdateDialog(Activity activity) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        // Reconciling first ensures the status and file checked below reflect the current disk
        // state.
        reconcileState();
        UpdateInfo info = store.getUpdateInfo();
        if (info == null || !isNewerVersion(info.versionCode)) {
            return;
        }
        // No dialog is shown while the update is only AVAILABLE or still downloading.
        if (store.getStatus() != UpdateStatus.DOWNLOADED) {
            return;
        }
        // A DOWNLOADED status with an unusable file triggers a new download instead of a prompt.
        if (!isDownloadedApkValid(info, store.getDownloadPath())) {
            store.setStatus(UpdateStatus.AVAILABLE);
            startDownload(info);
            return;
        }
        if (updateDialog != null && updateDialog.isShowing()) {
            return;
        }
        // An optional update is prompted only once per version for the life of this instance. A
        // forced update is prompted again on every call.
        if (!info.isForce && lastPromptVersion == info.versionCode) {
            return;
        }
        lastPromptVersion = info.versionCode;

        // A forced update makes the dialog non-cancelable and turns the negative button into an
        // exit.
        updateDialog = new AlertDialog.Builder(activity)
                .setTitle(info.title)
                .setMessage(buildMessage(activity, info))
                .setCancelable(!info.isForce)
                .setPositiveButton(StringRes.installNow,
                        (dialog, which) -> onInstallClicked(activity, dialog, which))
                .setNegativeButton(info.isForce ? StringRes.exitApp : StringRes.later,
                        (dialog, which) -> onNegativeClicked(info, activity, dialog, which))
                .create();
        updateDialog.show();
    }

    private void onInstallClicked(Activity activity, DialogInterface dialog, int which) {
        installDownloadedUpdate(activity);
    }

    private static void onNegativeClicked(UpdateInfo info, Activity activity, DialogInterface dialog, int which) {
        dialog.dismiss();
        // Declining a forced update finishes the activity; declining an optional one only
        // dismisses the dialog.
        if (info.isForce) {
            activity.finish();
        }
    }

    private void installDownloadedUpdate(Activity activity) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        UpdateInfo info = store.getUpdateInfo();
        String path = store.getDownloadPath();
        // The APK is checked again at click time, since the file may have been removed after the
        // dialog opened.
        if (info == null || !isDownloadedApkValid(info, path)) {
            store.setStatus(UpdateStatus.AVAILABLE);
            store.setLastError("MISSING_APK", "downloaded update apk is missing");
            if (info != null) {
                startDownload(info);
            }
            return;
        }
        // The resolved mode is only logged; installation goes through AppInstaller regardless.
        InstallPolicy.InstallMode capability = InstallPolicy.resolveInstallMode(activity.getApplicationContext());
        // INSTALLING stays persisted. reconcileState later turns it back into DOWNLOADED if the
        // APK is still valid, or into AVAILABLE if it is not.
        store.setStatus(UpdateStatus.INSTALLING);
        Log.i("UpdateManager", "install downloaded update, capability=" + capability + ", apk=" + path);
        AppInstaller.install(activity, path);
    }

    /**
     * Accepts the file only if it exists as a regular file and matches info.size when that is
     * positive. It must also parse as an APK with this app's package name and carry a version code
     * above 3004 equal to info.versionCode.
     */
    private boolean isDownloadedApkValid(UpdateInfo info, String path) {
        if (info == null || TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        if (!file.exists() || !file.isFile()) {
            return false;
        }
        // A size of 0 or less skips the length check.
        if (info.size > 0 && file.length() != info.size) {
            Log.w("UpdateManager", "apk size mismatch, expected=" + info.size + ", actual=" + file.length());
            return false;
        }
        PackageInfo packageInfo = appContext.getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(), 0);
        if (packageInfo == null) {
            Log.w("UpdateManager", "parse archive info failed, path=" + file.getAbsolutePath());
            return false;
        }
        if (!TextUtils.equals(appContext.getPackageName(), packageInfo.packageName)) {
            Log.w("UpdateManager", "apk package mismatch, expected=" + appContext.getPackageName()
                    + ", actual=" + packageInfo.packageName);
            return false;
        }
        long archiveVersionCode = getVersionCode(packageInfo);
        if (archiveVersionCode <= 3004L) {
            Log.w("UpdateManager", "apk version is not newer, archiveVersionCode=" + archiveVersionCode);
            return false;
        }
        if (archiveVersionCode != info.versionCode) {
            Log.w("UpdateManager", "apk version mismatch, expected=" + info.versionCode
                    + ", actual=" + archiveVersionCode);
            return false;
        }
        return true;
    }

    private long getVersionCode(PackageInfo packageInfo) {
        // API 28 and later expose the full long version code; older releases only have the int
        // field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return packageInfo.getLongVersionCode();
        }
        return packageInfo.versionCode;
    }

    private CharSequence buildMessage(Context context, UpdateInfo info) {
        // For example, a desc of "Bug fixes" becomes "Bug fixes" plus a blank line before the
        // string for a forced or optional update; an empty desc adds nothing.
        String base = TextUtils.isEmpty(info.desc) ? "" : info.desc + "\n\n";
        return base + context.getString(info.isForce ? StringRes.forceUpdateMessage : StringRes.optionalUpdateMessage);
    }

    private File getUpdateFile(UpdateInfo info) {
        File dir = new File(appContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "updates");
        // A directory that cannot be created is only logged; the download then fails when it
        // writes the file.
        if (!dir.exists() && !dir.mkdirs()) {
            Log.w("UpdateManager", "failed to create updates directory: " + dir.getAbsolutePath());
        }
        return new File(dir, "app_update_" + info.versionCode + ".apk");
    }

    /**
     * Deletes the APK and wipes every stored key, including the failure count and the last check
     * time.
     */
    private void clearPersistedUpdate(String reason) {
        deleteApkFiles(store.getDownloadPath());
        store.clearAll();
        Log.i("UpdateManager", "clear persisted update, reason=" + reason);
    }

    private void deleteApkFiles(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        if (file.exists() && !file.delete()) {
            Log.w("UpdateManager", "delete file failed: " + path);
        }
        // Also removes the sibling .tmp file, e.g. app_update_3005.apk.tmp.
        File temp = new File(path + ".tmp");
        if (temp.exists() && !temp.delete()) {
            Log.w("UpdateManager", "delete temp file failed: " + temp.getAbsolutePath());
        }
    }
}
