/*
 * Every toast uses the context from StartupInitializer and is skipped silently when that context
 * or the text is null.
 */
package app.toast;

import android.content.Context;
import android.widget.Toast;

import startup.StartupInitializer;

/**
 * Toasts on the application context, so they outlive the screen that shows them.
 */
public final class ToastUtil {

    private ToastUtil() {
    }

    public static void show(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void show(int resId) {
        Context context = StartupInitializer.getContext();
        // The resource is resolved only once a context is known, so a missing context means no
        // lookup and no toast.
        if (context != null) show(context.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showLong(String text) {
        show(text, Toast.LENGTH_LONG);
    }

    private static void show(String text, int duration) {
        Context context = StartupInitializer.getContext();
        if (context == null || text == null) return;
        Toast.makeText(context, text, duration).show();
    }
}
