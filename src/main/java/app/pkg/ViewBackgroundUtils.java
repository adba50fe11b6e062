/*
 * Sets a Drawable as a View's background, skipping a null view and logging any exception, then
 * returns the same view so calls can be chained.
 */
package app.pkg;

import android.graphics.drawable.Drawable;
import android.view.View;

import app.log.AndroidLog;

/**
 * 控件背景设置工具类
 */
public abstract class ViewBackgroundUtils {
    private static final String TAG = ViewBackgroundUtils.class.getSimpleName();

    /**
     * 设置背景
     */
    public static View setBackground(View view, Drawable background) {
        try {
            if (null != view) {
                view.setBackground(background);
            }
        } catch (Exception e) {
            AndroidLog.errorWithThrowable(TAG, e, "setBackground");
        }

        return view;
    }

}
