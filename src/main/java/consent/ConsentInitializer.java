/*
 * Singleton that opens the AdSdkInitGate when AppLovin SDK initialisation completes, or marks the
 * gate failed when starting it throws. Either way the queued tasks are flushed.
 */
package consent;

import android.app.Application;
import android.util.Log;

import com.applovin.sdk.AppLovinSdk;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import ads.AdSdkInitGate;

/**
 * AppLovin SDK initialisation (its consent flow runs inside it): the same gate as
 * ads.AdSdkInitGate, opened by the AppLovin SDK; tasks wait for it and then run on the main thread.
 */
public class ConsentInitializer extends AdSdkInitGate {

    public static final ConsentInitializer INSTANCE = new ConsentInitializer();

    /**
     * Further calls are ignored once the SDK is ready.
     */
    @Override
    public void init(Application app) {
        // Also returns after a failure, so a start that threw is not tried again.
        if (initialized || initFailed) return;
        try {
            AppLovinSdk.getInstance(app).initializeSdk(configuration -> {
                initialized = true;
                Log.i("ConsentInit", "AppLovin SDK initialized");
                flushPendingTasks();
            });
        } catch (Exception e) {
            Log.e("ConsentInit", "init error", e);
            FirebaseCrashlytics.getInstance().recordException(e);
            initFailed = true;
            // Flushed on failure as well, so waiting tasks are released instead of being held
            // forever.
            flushPendingTasks();
        }
    }
}
