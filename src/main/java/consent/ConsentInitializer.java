package consent;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.sdk.AppLovinSdk;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

import ads.AdSdkInitGate;

/**
 * AppLovin SDK initialisation (its consent flow runs inside it), the AppLovin twin of
 * ads.AdSdkInitGate: tasks wait for it and then run on the main thread.
 */
public class ConsentInitializer {

    public static final ConsentInitializer INSTANCE = new ConsentInitializer();

    private volatile boolean ready = false;
    private final CopyOnWriteArrayList<Runnable> pendingTasks = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Further calls are ignored once the SDK is ready.
     */
    public void init(Application app) {
        if (ready) return;
        try {
            AppLovinSdk.getInstance(app).initializeSdk(configuration -> {
                ready = true;
                Log.i("ConsentInit", "AppLovin SDK initialized, pending=" + pendingTasks.size());
                flushPendingTasks();
            });
        } catch (Exception e) {
            Log.e("ConsentInit", "init error", e);
            FirebaseCrashlytics.getInstance().recordException(e);
            ready = true;
            flushPendingTasks();
        }
    }

    public void runAfterInit(String tag, Runnable task) {
        if (task == null) return;
        if (!ready) {
            Log.d("ConsentInit", "SDK not ready, task queued -> " + tag);
            pendingTasks.add(task);
        } else {
            mainHandler.post(task);
        }
    }

    /**
     * Runs the callback after initialisation, unless the Activity has finished by then.
     */
    public void runWithActivity(Activity activity, String tag, AdSdkInitGate.ActivityCallback callback) {
        if (activity == null || callback == null) return;
        final WeakReference<Activity> activityRef = new WeakReference<>(activity);
        runAfterInit(tag, () -> {
            Activity target = activityRef.get();
            if (target == null || target.isFinishing() || target.isDestroyed()) {
                Log.w("ConsentInit", "skip task " + tag + " : activity invalid");
                return;
            }
            callback.onActivityReady(target);
        });
    }

    private void flushPendingTasks() {
        for (Runnable task : pendingTasks) {
            pendingTasks.remove(task);
            mainHandler.post(task);
        }
    }
}
