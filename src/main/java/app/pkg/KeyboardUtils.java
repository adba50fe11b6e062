/*
 * Hides the soft keyboard for an Activity's window and, separately, detaches InputMethodManager's
 * cached views from a given Context by reflection. Both methods take the InputMethodManager from
 * AppInfo2; closeKeyboard reports success as a boolean, while clearInputMethodViews swallows every
 * error.
 */
package app.pkg;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.log.AndroidLog;

import java.lang.reflect.Field;

/**
 * 键盘相关操作
 */
public abstract class KeyboardUtils {
    private static final String TAG = KeyboardUtils.class.getSimpleName();

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static long delayMillis = 300;

    /**
     * 关闭键盘操作
     */
    public static boolean closeKeyboard(Activity activity) {
        try {
            if (null != activity){
                // peekDecorView returns null when the window has no decor yet; the resulting
                // exception is caught and reported as false.
                View decorView = activity.getWindow().peekDecorView();
                AppInfo2.getInputMethodManager()
                        .hideSoftInputFromWindow(decorView.getWindowToken(), 0);//隐藏键盘
                return true;
            }
        } catch (Exception e) {
            AndroidLog.errorWithThrowable(TAG, e, "closeKeyboard");
        }

        return false;
    }

    /**
     * 通过反射将InputMethodManager中引用该Context的View字段置空；
     * 遇到属于其他Context的View时直接结束
     */
    public static void clearInputMethodViews(Context context) {
        if (null == context) {
            return;
        }

        try {
            InputMethodManager imm = AppInfo2.getInputMethodManager();

            // Hidden InputMethodManager field names; a name absent on a given platform release
            // throws NoSuchFieldException, which the inner catch skips so the next name is still
            // tried.
            final String[] viewNames = new String[]{
                    "mCurRootView", "mServedView", "mNextServedView", "mLastSrvView"
            };

            Field field;
            Object fieldObj;

            for (String viewName : viewNames) {
                try {
                    field = imm.getClass().getDeclaredField(viewName);
                    if (!field.isAccessible()) {
                        field.setAccessible(true);
                    }

                    fieldObj = field.get(imm);
                    if (fieldObj instanceof View) {
                        // A view from another Context stops the whole loop, so later names are not
                        // cleared even if they hold this Context's views; null or non-View values
                        // are simply skipped.
                        if (((View) fieldObj).getContext() != context) {
                            return;// 不是同一个，不做处理
                        }

                        field.set(imm, null);
                    }
                } catch (Throwable ignore) {
                }
            }
        } catch (Exception ignore) {
        }
    }
}
