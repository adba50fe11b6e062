/*
 * Installs a downloaded package file and picks the route by file extension. A .xapk file becomes
 * an InstallTask, built on a background thread and started on the UI thread. Any other file goes
 * first through RootInstallUtils and, when that reports failure, through the system package
 * installer opened with an ACTION_VIEW intent. Both background routes share one single-thread
 * executor, so installs run one at a time in the order they were submitted. Exceptions on the root
 * and system-installer routes are logged and reported to Crashlytics, while a null XAPK task shows
 * a failure toast.
 */
package com.bribevex.games.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.install.InstallTask;
import install.InstallTasks;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.res.StringRes;

import app.toast.ToastUtil;

import common.FileUtils;

import com.fendavo.lib.RootInstallUtils;

public abstract class AppInstaller {

    private final static String TAG = "AppInstallUtils";
    /**
     * One worker thread runs every queued install in turn, so two installs never overlap.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * The activity serves later for posting work to the UI thread, for strings, and for starting
     * the installer intent.
     */
    public static void install(Activity activity, String filePath) {
        if (isXapk(filePath)) {
            installXapk(activity, filePath);
        } else {
            installInBackground(activity, filePath);
        }

    }

    private static void installInBackground(Activity activity, String filePath) {
        executor.execute(() -> installWithRootFallback(filePath, activity));
    }

    /**
     * Runs on the executor thread. Success returns at once, and a non-success result posts the
     * system installer to the UI thread. An exception skips that fallback and is only logged and
     * reported.
     */
    private static void installWithRootFallback(String filePath, Activity activity) {
        try {
            RootInstallUtils.InstallResult installResult =
                    RootInstallUtils.installSingleApk(filePath);
            if (installResult.success) {
                Log.i(TAG, "root install success");
                return;
            }
            Log.w(TAG, "root install unavailable, fallback to system installer, code=" + installResult.code);
            activity.runOnUiThread(() -> launchSystemInstaller(filePath, activity));
        } catch (Exception exception) {
            Log.e(TAG, "installApk failed", exception);
            FirebaseCrashlytics.getInstance().recordException(new Exception("AppDetail Download Click install Exception.", exception));
        }
    }

    private static void launchSystemInstaller(String filePath, Activity activity) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            File file = new File(filePath);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri downloadedApk = FileProvider.getUriForFile(activity.getApplicationContext(), "com.bobo.notes.fileProvider", file);
                intent.setDataAndType(downloadedApk, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                // Before API 24 the plain file URI is passed, with FLAG_ACTIVITY_NEW_TASK as the
                // only flag.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            Log.i(TAG, "launching system installer");
            activity.startActivity(intent);
        } catch (Exception exception) {
            Log.e(TAG, "launch system installer failed", exception);
            FirebaseCrashlytics.getInstance().recordException(new Exception("AppDetail Download Click install Exception.", exception));
        }
    }

    private static void installXapk(Activity activity, String filePath) {
        // The start toast shows at once, before the task is built off the UI thread.
        ToastUtil.show(activity.getString(StringRes.xapkInstallStart));

        executor.execute(new Runnable() {
            @Override
            public void run() {
                InstallTask task = InstallTasks.createTask(filePath);
                // A null task ends this path with a failure toast and no install.
                if (task == null) {
                    activity.runOnUiThread(() -> showFailureToast(activity));
                    return;
                }

                activity.runOnUiThread(() -> installIfActive(activity, task));
            }

            private static void showFailureToast(Activity activity) {
                ToastUtil.show(activity.getString(StringRes.xapkInstallFailed));
            }

            private static void installIfActive(Activity activity, InstallTask task) {
                // The activity may have closed while the task was being built; in that case the
                // install is skipped without a message.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    task.startInstall(activity);
                }
            }
        });
    }

    private static boolean isXapk(String filePath) {
        // The comparison ignores case: "game.XAPK" takes the XAPK route, while "game.apk" takes
        // the root route.
        return "xapk".equalsIgnoreCase(FileUtils.getExtension(filePath));
    }
}
