/*
 * Each accessor rereads the application's display metrics, so the values follow configuration
 * changes.
 */
package app.pkg;

import android.util.DisplayMetrics;

/**
 * The screen's width in dp, its size in pixels and its density.
 */
public final class ScreenInfo {

    private ScreenInfo() {
    }

    private static DisplayMetrics metrics() {
        return AppInfo2.getContext().getResources().getDisplayMetrics();
    }

    /**
     * Width in dp, as adaptive banner sizes take it.
     */
    public static int getWidth() {
        // Pixels divided by density, truncated: 1080 px at density 2.75 gives 392 dp.
        return (int) (metrics().widthPixels / metrics().density);
    }

    private static int getHeight() {
        return metrics().heightPixels;
    }

    /**
     * Width by height in pixels, e.g. "1080x2340".
     */
    public static String getScreenSize() {
        return metrics().widthPixels + "x" + getHeight();
    }

    public static int getScreenDpi() {
        // The density in dots per inch, such as 420.
        return metrics().densityDpi;
    }
}
