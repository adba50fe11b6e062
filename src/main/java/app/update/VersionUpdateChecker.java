/*
 * Holds a weak reference to an Activity and forwards to UpdateManager. check starts a server
 * check, and attach replaces the held activity and schedules the update prompt. init must run
 * before getInstance, which otherwise returns null. Each init replaces the previous instance.
 */
package app.update;

import android.app.Activity;
import android.util.Log;

import java.lang.ref.WeakReference;

/**
 * check local version and server version ,check if need to update
 */
public class VersionUpdateChecker {
    public WeakReference activityRef;
    private static VersionUpdateChecker instance;
    private static Object lock = new Object();
    public static VersionUpdateChecker getInstance() {
        return instance;
    }

    public static synchronized  VersionUpdateChecker init(Activity activity) {
        synchronized (lock) {
            instance = new VersionUpdateChecker(activity);
            return instance;
        }

    }


    private VersionUpdateChecker(Activity activity) {
        activityRef= new WeakReference(activity);
    }

    public void check() {
        Log.d("VersionUpdateChecker", "check version,3.0.4(3004)");
        // The reference may already be cleared by clear() or by garbage collection; the check then
        // does nothing.
        Activity activity = (Activity) activityRef.get();
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        UpdateManager.getInstance(activity.getApplicationContext()).checkForUpdate();
    }


    public void clear() {
        if (activityRef != null) activityRef.clear();
    }

    public void attach(Activity activity) {
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        // Replaces the reference instead of clearing the old one, so later check calls use the
        // newest activity.
        activityRef = new WeakReference<>(activity);
        UpdateManager.getInstance(activity.getApplicationContext()).scheduleUpdatePrompt(activity);
    }
}
