package startup;

import android.content.Context;

/**
 * Holds the application Context for the utility classes that have no Context of their own
 * (toasts, the cache, AppContextHolder). The Application sets it first thing in onCreate.
 */
public final class StartupInitializer {

    private static volatile Context appContext;

    private StartupInitializer() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        return appContext;
    }
}
