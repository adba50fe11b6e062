/*
 * Application base that records the most recently created or resumed activity in a static weak
 * reference and offers a main-thread Handler for posting work. onCreate sets the static instance,
 * registers itself for activity lifecycle callbacks, and then runs the subclass hooks in a fixed
 * order. getInstance returns null until onCreate has run.
 */
package base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseApp;

import java.lang.ref.WeakReference;

/**
 * The Application base class: keeps the current activity and a main-thread handler, and runs the
 * start-up hooks of its subclass.
 */
public class ActivityTracker extends Application implements Application.ActivityLifecycleCallbacks {

    private static ActivityTracker instance;

    /**
     * Weak, so a tracked activity can still be garbage collected. It starts empty, so getCurrent
     * returns null before the first activity is created.
     */
    private static WeakReference<Activity> current = new WeakReference<>(null);

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static ActivityTracker getInstance() {
        return instance;
    }

    /**
     * The activity last created or resumed, or null once it is destroyed.
     */
    public static Activity getCurrent() {
        return current.get();
    }

    /**
     * Runs the task on the main thread.
     */
    public void post(Runnable task) {
        mainHandler.post(task);
    }

    /**
     * Order: onBeforeInit, the init switches, then startBackgroundInit, so the subclass's
     * background SDK setup always starts with the process.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the hooks run, so a subclass hook can already call getInstance.
        instance = this;
        registerActivityLifecycleCallbacks(this);
        onBeforeInit();
        // Analytics and push both run on Firebase, so either switch brings Firebase up here.
        boolean analytics = shouldInitAnalytics();
        boolean push = shouldInitPush();
        if (analytics || push) {
            FirebaseApp.initializeApp(this);
        }
        startBackgroundInit();
    }

    public boolean shouldInitAnalytics() {
        return true;
    }

    public boolean shouldInitPush() {
        return true;
    }

    protected void onBeforeInit() {
    }

    protected void startBackgroundInit() {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        current = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Resume also updates the reference, so going back to an earlier activity in the back
        // stack makes it current again.
        current = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared only when the destroyed activity is the tracked one; destroying a background
        // activity leaves the current one in place.
        if (current.get() == activity) current = new WeakReference<>(null);
    }
}
