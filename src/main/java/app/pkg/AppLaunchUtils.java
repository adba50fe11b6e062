package app.pkg;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.log.AndroidLog;

/**
 * 应用程序启动，打开APP相关工具类
 */
public abstract class AppLaunchUtils {
    private static final String TAG = AppLaunchUtils.class.getSimpleName();

    /**
     * 设置成新的Task打开类型
     * @param intent 打开应用程序的Intent信息
     * @param newTask 是否是新的Task
     * @return Intent实例对象，可能为null
     */
    @Nullable
    public static Intent withNewTaskFlag(@Nullable Intent intent, boolean newTask) {
        if (intent != null) {
            if (newTask) {
                // addFlags changes and returns the same Intent, so the caller's instance also
                // carries the flag. NEW_TASK is needed when starting an activity from a
                // non-Activity context.
                intent = intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            return intent;
        } else {
            return null;
        }
    }

    /**
     * 获取指定应用程序的启动打开Intent
     * @param packageName 指定应用程序包名
     * @return Intent实例对象，可能为null
     * @see #getLaunchAppIntent(String, boolean)
     * @see AppInfo2#getPackageManager() 获取PackageManager实例对象
     */
    @Nullable
    public static Intent getLaunchAppIntent(String packageName) {
        return getLaunchAppIntent(packageName, false);
    }

    /**
     * 获取指定应用程序的启动打开Intent
     * @param packageName 指定应用程序包名
     * @param newTask 是否是新的Task
     * @return Intent实例对象，可能为null
     * @see #getLaunchAppIntent(String)
     * @see AppInfo2#getPackageManager() 获取PackageManager实例对象
     */
    @Nullable
    public static Intent getLaunchAppIntent(String packageName, boolean newTask) {
        // A null or empty package name and a missing PackageManager both yield null before any
        // lookup.
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }

        PackageManager pm = AppInfo2.getPackageManager();
        if (pm == null) {
            return null;
        }

        try {
            // This is null when the package has no launcher entry, and withNewTaskFlag passes that
            // null through.
            Intent intent = pm.getLaunchIntentForPackage(packageName);
            return withNewTaskFlag(intent, newTask);
        } catch (Exception e) {
            AndroidLog.errorWithThrowable(TAG, e, "getLaunchAppIntent");
        }

        return null;
    }

}
