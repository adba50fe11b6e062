package app.pkg;

import android.util.DisplayMetrics;

/**
 * The screen's size in pixels and its density.
 */
public final class ScreenInfo {

    private ScreenInfo() {
    }

    private static DisplayMetrics metrics() {
        return AppInfo2.getContext().getResources().getDisplayMetrics();
    }

    public static int getWidth() {
        return metrics().widthPixels;
    }

    private static int getHeight() {
        return metrics().heightPixels;
    }

    /**
     * Width by height in pixels, e.g. "1080x2340".
     */
    public static String getScreenSize() {
        return getWidth() + "x" + getHeight();
    }

    public static int getScreenDpi() {
        return metrics().densityDpi;
    }
}
