/*
 * Installs one or more APK files whose paths arrive in the apk_path extra, showing progress in a
 * status text and a progress bar. A single background thread first tries RootInstallUtils. If that
 * does not succeed, it streams every APK into one PackageInstaller session and commits it with a
 * PendingIntent aimed back at this activity. The result returns as a PACKAGE_INSTALLED_ACTION
 * intent to onCreate or onNewIntent, where handleInstallResult launches user confirmation or
 * finishes. While confirmation is pending, a timer moves the bar toward 95. The session is shared
 * between threads under lock and is abandoned on destroy, or only closed once it has been
 * committed.
 */
package com.fendavo.lib;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageInstaller;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.install.FileUtils;
import app.install.LayoutIds;
import app.install.RootChecker;
import app.install.StringIds;
import app.install.ViewIds;

import java.io.FileInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class InstallActivity extends AppCompatActivity {
    private static final String EXTRA_APK_PATH = "apk_path";
    private static final String PACKAGE_INSTALLED_ACTION = "com.fendavo.common.SESSION_API_PACKAGE_INSTALLED";
    private static final String TAG = "InstallActivity";
    /**
     * The bar is raised to at least this value once the session is committed or user confirmation
     * starts; writing progress only spans 0 to 70 below it.
     */
    private static final int USER_CONFIRM_FAKE_START_PROGRESS = 70;
    /**
     * Raw list of path strings from the extra; null or empty ends the activity in startInstall.
     */
    private List apkPaths;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TextView statusText;
    private ProgressBar progressBar;
    private int progress;

    private boolean userConfirmPending;
    /**
     * Set on the worker thread in commitSession and read on the main thread in onResume and
     * onDestroy, hence volatile.
     */
    private volatile boolean committed;

    private boolean fakeProgressRunning;
    private Runnable fakeProgressRunnable;

    /**
     * Guarded by lock. It is set on the worker thread and taken and nulled by abandonSession or
     * detachAndCloseSession, so only one of them acts on it.
     */
    private PackageInstaller.Session session;
    private long totalBytes;
    private long writtenBytes;
    private ExecutorService executor;
    private final Object lock = new Object();

    private void startInstall() {
        setStatusResource(StringIds.installPreparing);
        setProgressValue(0);
        if (apkPaths == null || apkPaths.isEmpty()) {
            Toast.makeText(this, StringIds.installNoApk, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        if (RootChecker.isUnsupported() || RootChecker.isRestricted()) {
            Toast.makeText(this, StringIds.installUnsupported, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // A single-thread executor runs the whole install in order off the main thread; onDestroy
        // shuts it down.
        executor = Executors.newSingleThreadExecutor();
        executor.execute(this::installInBackground);
    }

    private void installInBackground() {
        try {
            RootInstallUtils.InstallResult result = RootInstallUtils.installApks(apkPaths);
            // A successful root install finishes here without ever creating a session.
            if (result.success) {
                runOnUiThread(this::onRootInstallSuccess);
                return;
            }
            Log.w(TAG, "root install unavailable, fallback to PackageInstaller, result=" + result.describe());
            if (apkPaths != null) {
                runOnUiThread(this::showRootInstalling);
                // Sizes are summed before writing so that progress across all APKs can be reported
                // as one fraction.
                totalBytes = computeTotalSize();
                writtenBytes = 0L;
                PackageInstaller.Session s = createSession();
                // Publishing the session under lock lets onDestroy or the catch block find and
                // abandon it while writing is still under way.
                synchronized (lock) {
                    session = s;
                }
                for (Object path : apkPaths) {
                    writeApk((String) path, s);
                }
                commitSession(s);
                // System installer handles the rest; the result comes back as an intent to this activity
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "Install error.", e);
            // Any failure, including one during writing or commit, abandons the session so its
            // staged data is discarded, then reports failure on the UI thread.
            abandonSession();
            runOnUiThread(() -> {
                Toast.makeText(this, StringIds.installFailed, Toast.LENGTH_SHORT).show();
                finish();
            });
        }
    }

    private void onRootInstallSuccess() {
        Toast.makeText(this, StringIds.installSuccess, Toast.LENGTH_SHORT).show();
        finish();
    }

    private long computeTotalSize() {
        if (apkPaths == null) {
            return 0L;
        }
        long sum = 0L;
        for (Object path : apkPaths) {
            File f = new File((String) path);
            sum += f.length();
        }
        return sum;
    }

    private PackageInstaller.Session createSession() throws IOException {
        PackageInstaller packageInstaller = getPackageManager().getPackageInstaller();
        PackageInstaller.SessionParams params = new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);
        int sessionId = packageInstaller.createSession(params);
        Log.i(TAG, "PackageInstaller session created, sessionId=" + sessionId + ", apkCount=" + apkPaths.size());
        return packageInstaller.openSession(sessionId);
    }

    private void writeApk(String apkPath, PackageInstaller.Session session) throws IOException {
        File apkFile = new File(apkPath);
        long apkSize = apkFile.length();
        // Each APK gets its own named entry of its exact length in the same session, copied
        // through a 16 KiB buffer until read returns -1.
        try (java.io.OutputStream out = session.openWrite(FileUtils.getFileName(apkPath), 0, apkSize);
             InputStream in = new java.io.BufferedInputStream(new FileInputStream(apkPath))) {
            byte[] buf = new byte[16384];
            Log.i(TAG, "writing apk into PackageInstaller session, apk=" + apkPath + ", size=" + apkSize);
            int bytesRead;
            while ((bytesRead = in.read(buf)) >= 0) {
                out.write(buf, 0, bytesRead);
                writtenBytes += bytesRead;
                // Writing maps to 0 to 70 percent of the bar. With 200 MiB in total and 50 MiB
                // written, the fraction is 0.25, the staging progress is 0.25 and the bar shows
                // round(17.5) = 18. A total of 0 keeps both at 0.
                float progressFraction = (totalBytes <= 0) ? 0f : (float) writtenBytes / totalBytes;
                session.setStagingProgress(Math.min(progressFraction, 1f));
                showWritingProgress(Math.min(70, Math.round(progressFraction * 70f)));
            }
            // fsync makes the written bytes durable before the stream closes and the session is
            // committed.
            session.fsync(out);
        }
    }

    private void commitSession(PackageInstaller.Session session) {
        // The callback intent targets this activity with SINGLE_TOP and CLEAR_TOP, so a live
        // instance on top receives it in onNewIntent instead of a new instance being created.
        Intent intent = new Intent(this, InstallActivity.class);
        intent.setAction(PACKAGE_INSTALLED_ACTION);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The PendingIntent is mutable so the system can fill in the status extras that
            // handleInstallResult reads.
            flags |= PendingIntent.FLAG_MUTABLE;
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, flags);
        IntentSender intentSender = pendingIntent.getIntentSender();
        Log.i(TAG, "committing PackageInstaller session");
        session.commit(intentSender);
        committed = true;
        setProgressValue(Math.max(progress, USER_CONFIRM_FAKE_START_PROGRESS));
        setStatusResource(StringIds.installConfirming);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityInstall);
        statusText = findViewById(ViewIds.installStatus);
        progressBar = findViewById(ViewIds.installProgress);
        // When this instance was created by the installer's callback intent, the result is handled
        // and no new install is started.
        if (handleInstallResult(getIntent())) {
            return;
        }
        loadApkPaths();
        startInstall();
    }

    public void loadApkPaths() {
        apkPaths = getIntent().getStringArrayListExtra(EXTRA_APK_PATH);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleInstallResult(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the user returns from the system confirmation screen, the bar keeps moving.
        // Requiring committed keeps this from running before the session is committed.
        if (userConfirmPending && committed) {
            startFakeProgress();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopFakeProgress();
        if (executor != null && !executor.isShutdown()) {
            executor.shutdown();
        }
        // Once the session is committed the installer owns the install, so it is only closed;
        // before that it is abandoned so its staged data is dropped.
        if (committed) {
            detachAndCloseSession();
        } else {
            abandonSession();
        }
    }

    private void abandonSession() {
        PackageInstaller.Session s;
        // Taking and nulling the session under lock means a concurrent caller sees null and does
        // nothing, so abandon and close run at most once.
        synchronized (lock) {
            s = session;
            session = null;
        }
        if (s == null) {
            return;
        }
        try {
            s.abandon();
        } catch (RuntimeException e) {
            Log.w(TAG, "abandon PackageInstaller session failed.", e);
        } finally {
            closeSession(s);
        }
    }

    private void detachAndCloseSession() {
        PackageInstaller.Session s;
        synchronized (lock) {
            s = session;
            session = null;
        }
        closeSession(s);
    }

    private void closeSession(
            PackageInstaller.Session s
    ) {
        if (s == null) return;
        try {
            s.close();
        } catch (RuntimeException e) {
            Log.w(TAG, "close PackageInstaller session failed.", e);
        }
    }

    private boolean handleInstallResult(Intent intent) {
        if (intent == null || !PACKAGE_INSTALLED_ACTION.equals(intent.getAction())) {
            return false;
        }
        // -100 is used when extras are absent. It matches no PackageInstaller status and so
        // reaches the default branch.
        int status = -100;
        String message = "";
        Intent userConfirmIntent = null;
        Bundle extras = intent.getExtras();
        if (extras != null) {
            status = extras.getInt(PackageInstaller.EXTRA_STATUS);
            message = extras.getString(PackageInstaller.EXTRA_STATUS_MESSAGE);
            userConfirmIntent = (Intent) extras.get(Intent.EXTRA_INTENT);
        }
        switch (status) {
            case PackageInstaller.STATUS_SUCCESS:
                Log.i(TAG, "PackageInstaller install success, status=" + status + ", message=" + message);
                stopFakeProgress();
                setProgressValue(100);
                Toast.makeText(this, StringIds.installSuccess, Toast.LENGTH_SHORT).show();
                finish();
                break;
            case PackageInstaller.STATUS_PENDING_USER_ACTION:
                Log.w(TAG, "PackageInstaller requires user confirmation, status=" + status + ", message=" + message);
                // The system supplies the confirmation screen as EXTRA_INTENT. Starting it pauses
                // this activity, and onResume starts the fake progress when the user comes back.
                if (userConfirmIntent != null) {
                    startActivity(userConfirmIntent);
                    userConfirmPending = true;
                    setProgressValue(Math.max(progress, USER_CONFIRM_FAKE_START_PROGRESS));
                    setStatusResource(StringIds.installConfirming);
                } else {
                    Toast.makeText(this, StringIds.installFailed, Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;
            case PackageInstaller.STATUS_FAILURE:
            case PackageInstaller.STATUS_FAILURE_ABORTED:
            case PackageInstaller.STATUS_FAILURE_BLOCKED:
            case PackageInstaller.STATUS_FAILURE_CONFLICT:
            case PackageInstaller.STATUS_FAILURE_INCOMPATIBLE:
            case PackageInstaller.STATUS_FAILURE_INVALID:
            case PackageInstaller.STATUS_FAILURE_STORAGE:
                Log.e(TAG, "PackageInstaller install failed, status=" + status + ", message=" + message);
                stopFakeProgress();
                Toast.makeText(this, StringIds.installFailed, Toast.LENGTH_SHORT).show();
                finish();
                break;
            default:
                Log.e(TAG, "PackageInstaller unrecognized status, status=" + status + ", message=" + message);
                stopFakeProgress();
                Toast.makeText(this, StringIds.installUnknownStatus, Toast.LENGTH_SHORT).show();
                finish();
                break;
        }
        // Every intent carrying the action counts as handled, whatever its status.
        return true;
    }

    /**
     * Ticks once a second from at least 70 toward 95, spreading the gap over
     * computeFakeProgressSeconds. For 300 MiB that is 21 s, so the step is max(1, 25/21) = 1; for
     * 6 s the step is 4 per tick, giving 74, 78 ... 94, 95. It stops at 95, or once
     * userConfirmPending is cleared or the activity is finishing.
     */
    private void startFakeProgress() {
        // The guard keeps a second onResume from scheduling a parallel runnable.
        if (fakeProgressRunning) {
            return;
        }
        fakeProgressRunning = true;
        final int tickMs = 1000;
        final int finalProgress = 95;
        final int startProgress = Math.max(progress, USER_CONFIRM_FAKE_START_PROGRESS);
        final int fakeSeconds = computeFakeProgressSeconds();
        final int increment = Math.max(1, (finalProgress - startProgress) / Math.max(1, fakeSeconds));
        fakeProgressRunnable = new Runnable() {
            @Override
            public void run() {
                if (!userConfirmPending || isFinishing() || isDestroyed()) {
                    return;
                }
                int nextProgress = Math.min(finalProgress, Math.max(progress, USER_CONFIRM_FAKE_START_PROGRESS) + increment);
                showPercentProgress(nextProgress);
                if (nextProgress < finalProgress) {
                    mainHandler.postDelayed(this, tickMs);
                }
            }
        };
        showPercentProgress(Math.max(progress, startProgress));
        mainHandler.postDelayed(fakeProgressRunnable, tickMs);
    }

    private void stopFakeProgress() {
        // Clearing userConfirmPending also makes any runnable already posted return on its next
        // run.
        userConfirmPending = false;
        fakeProgressRunning = false;
        if (fakeProgressRunnable != null) {
            mainHandler.removeCallbacks(fakeProgressRunnable);
            fakeProgressRunnable = null;
        }
    }

    private void showPercentProgress(int value) {
        setProgressValue(value);
        setStatusMessage(getString(StringIds.installProgressPercent, value));
    }

    private void showWritingProgress(int value) {
        setProgressValue(value);
        setStatusMessage(getString(StringIds.installWritingProgress, value));
    }

    private void setProgressValue(int value) {
        // Values are clamped to 0..100 and stored at once on the calling thread. The widget is
        // updated directly on the main thread and posted from any other thread.
        int safeValue = Math.max(0, Math.min(100, value));
        progress = safeValue;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (progressBar != null) {
                progressBar.setProgress(safeValue);
            }
        } else {
            runOnUiThread(() -> updateProgressBar(safeValue));
        }
    }

    private void updateProgressBar(int value) {
        // Posted updates may run after finish, so they recheck the activity state before touching
        // views.
        if (isFinishing() || isDestroyed() || progressBar == null) return;
        progressBar.setProgress(value);
    }

    private void setStatusResource(int stringId) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (statusText != null) {
                statusText.setText(stringId);
            }
        } else {
            runOnUiThread(() -> setStatusText(stringId));
        }
    }

    private void setStatusText(int stringId) {
        if (isFinishing() || isDestroyed() || statusText == null) return;
        statusText.setText(stringId);
    }

    private void setStatusMessage(String message) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (statusText != null) {
                statusText.setText(message);
            }
        } else {
            runOnUiThread(() -> setStatusMessageText(message));
        }
    }

    private void setStatusMessageText(String message) {
        if (isFinishing() || isDestroyed() || statusText == null) return;
        statusText.setText(message);
    }

    private int computeFakeProgressSeconds() {
        // sizeMb is at least 1, and seconds = 6 + min(45, sizeMb/20), clamped to 6..45. For
        // example, 1000 MiB gives 6 + 45 = 51, which is cut to 45.
        long sizeMb = Math.max(1, totalBytes / (1024 * 1024));
        long seconds = 6 + Math.min(45, sizeMb / 20);
        return (int) Math.max(6, Math.min(45, seconds));
    }

    private void showRootInstalling() {
        setStatusResource(StringIds.installPreparing);
    }
}
