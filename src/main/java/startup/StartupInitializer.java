/*
 * Gives code without a Context an application Context. getContext prefers the running
 * ActivityTracker instance and falls back to the Context recorded by init, which is still null if
 * init never ran.
 */
package startup;

import android.content.Context;

import base.ActivityTracker;

/**
 * Holds the application Context for the utility classes that have no Context of their own
 * (toasts, the cache, AppContextHolder). The running ActivityTracker Application is that Context
 * from the start of its onCreate (also for the background init thread); the one given to init
 * serves when the Application is no ActivityTracker.
 */
public final class StartupInitializer {

    /**
     * volatile, so a Context set on one thread is seen by reads on other threads such as the
     * background init thread.
     */
    private static volatile Context appContext;

    private StartupInitializer() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        Context app = ActivityTracker.getInstance();
        return app != null ? app : appContext;
    }
}
