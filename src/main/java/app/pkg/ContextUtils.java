/*
 * Walks a Context's wrapper chain to find the Activity behind it, returning null when none is
 * found or an error is logged.
 */
package app.pkg;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.annotation.Nullable;

import app.log.AndroidLog;

/**
 * Context相关操作工具类
 */
public abstract class ContextUtils {
    private static final String TAG = ContextUtils.class.getSimpleName();

    /**
     * 从Context上下文中获取到Activity实例
     */
    @Nullable
    public static Activity getActivity(@Nullable Context context) {
        try {
            if (null != context) {
                // Each pass unwraps one ContextWrapper via getBaseContext; the loop ends at the
                // first non-wrapper or a null base, which yields null.
                while(context instanceof ContextWrapper){
                    if (context instanceof Activity){
                        return (Activity) context;
                    }
                    context = ((ContextWrapper) context).getBaseContext();
                }
            }
        }catch (Exception e){
            AndroidLog.errorWithThrowable(TAG, e, "getActivity");
        }

        return null;
    }
}
