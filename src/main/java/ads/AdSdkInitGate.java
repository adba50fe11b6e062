/*
 * Holds ad work until the Mobile Ads SDK has started, then runs it on the main thread. init starts
 * the SDK once, and runAfterInit either queues a task or, once the gate is open, posts it straight
 * to the main looper. The gate opens when the completion callback sets initialized or when a
 * synchronous failure sets initFailed, and either event drains the queue through
 * flushPendingTasks. runWithActivity adds an Activity liveness check, so queued work is dropped if
 * its screen has gone.
 */
package ads;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Admob广告SDK的初始化
 */
public class AdSdkInitGate {

    /**
     * Every preload call in the ad managers goes through this single gate.
     */
    public static final AdSdkInitGate INSTANCE = new AdSdkInitGate();

    protected boolean initFailed = false;
    /**
     * Volatile so that a value set by the completion callback is seen by callers of runAfterInit
     * on other threads.
     */
    protected volatile boolean initialized = false;

    /**
     * Copy-on-write, so runAfterInit can add while flushPendingTasks iterates a snapshot without a
     * ConcurrentModificationException.
     */
    private final CopyOnWriteArrayList<Runnable> pendingTasks = new CopyOnWriteArrayList<>();
    /**
     * Bound to the main looper, so each task runs on the UI thread whichever thread queued it.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    // =========================================================
    // 初始化入口（只允许调用一次）
    // =========================================================
    public void init(Application app) {
        Log.i("AdMgr", "init called");
        // Either flag blocks a second call, so after a failure init is not retried.
        if (initialized || initFailed) {
            Log.w(
                    "AdMgr",
                    "init skipped, initialized=" + initialized +
                            ", error=" + initFailed
            );
            return;
        }

        try {
            Log.i("AdMgr", "start MobileAds.initialize async");
            // The call returns at once; the listener fires later, and only then does the gate
            // open.
            MobileAds.initialize(app, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus status) {
                    initialized = true;

                    Log.i("AdMgr", "MobileAds.initialize complete, status=" + status);
                    Log.i("AdMgr", "pending task size=" + pendingTasks.size());

                    flushPendingTasks();
                }
            });
        } catch (Exception e) {
            Log.e("AdMgr", "init error", e);
            FirebaseCrashlytics.getInstance().recordException(e);
            // Only an exception thrown synchronously by initialize lands here; marking failure
            // still releases the queued tasks so they run.
            initFailed = true;
            flushPendingTasks();
        }
    }

    // =========================================================
    // 等待 SDK 初始化完成后，在主线程执行任务
    // =========================================================
    public void runAfterInit(String tag, Runnable task) {
        // A null task is ignored rather than queued.
        if (task == null) return;

        if (!initialized && !initFailed) {
            Log.d("AdMgr", "runAfterInit: SDK not ready, task queued -> " + tag);
            pendingTasks.add(() -> executeQueuedTask(tag, task));
            // The gate may have opened between the check and the add.
            if (initialized || initFailed) flushPendingTasks();
        } else {
            Log.d("AdMgr", "runAfterInit: SDK ready, execute immediately -> " + tag);
            // Even when the SDK is ready the task is posted, not run inline, so it runs on the
            // main thread after the current message.
            mainHandler.post(() -> executeTask(tag, task));
        }
    }


    // =========================================================
    // 任务执行前检查 Activity 是否仍然有效（未结束、未销毁）
    // =========================================================
    public interface ActivityCallback {
        void onActivityReady(Activity activity);
    }

    public void runWithActivity(
            Activity activity,
            String tag,
            ActivityCallback callback
    ) {
        if (activity == null || callback == null) {
            return;
        }

        // Only a weak reference is held while the task waits, so a queued task does not keep the
        // Activity reachable.
        final WeakReference<Activity> activityRef = new WeakReference<>(activity);

        runAfterInit(tag, () -> runIfActivityValid(activityRef, tag, callback));
    }

    private static void runIfActivityValid(
            WeakReference<Activity> activityRef,
            String tag,
            ActivityCallback callback
    ) {
        Activity target = activityRef.get();
        // Checked when the task actually runs, which may be long after it was queued; a collected,
        // finishing or destroyed Activity skips the callback.
        if (target == null || target.isFinishing() || target.isDestroyed()) {
            Log.w("AdMgr", "skip task " + tag + " : activity invalid");
            return;
        }

        callback.onActivityReady(target);
    }

    // =========================================================
    // 内部工具
    // =========================================================
    protected void flushPendingTasks() {
        Log.d("AdMgr", "flushPendingTasks start, size=" + pendingTasks.size());

        // Each task becomes its own main-thread message, and they run in queue order. A task leaves
        // the queue only as it is posted, so one added meanwhile is not dropped.
        for (Runnable task : pendingTasks) {
            // remove returns true for only one caller, so overlapping flushes never post the same
            // task twice.
            if (pendingTasks.remove(task)) mainHandler.post(task);
        }

        Log.d("AdMgr", "flushPendingTasks end");
    }

    private static void executeTask(String tag, Runnable task) {
        Log.d("AdMgr", "executing task -> " + tag);
        task.run();
    }

    private static void executeQueuedTask(String tag, Runnable task) {
        Log.d("AdMgr", "execute queued task -> " + tag);
        task.run();
    }
}
