/*
 * Installs an APK by first trying a root install through RootInstallUtils. When that reports
 * failure, it opens the system package installer with a view intent. Path strings become File
 * objects and go through install, which builds the intent only after the root attempt has failed.
 */
package app.install;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.fendavo.lib.RootInstallUtils;

import java.io.File;

/**
 * APK 安装工具类
 * 统一管理普通安装 / Root 静默安装的逻辑
 */
public abstract class ApkInstaller {

    private static File toFile(String path) {
        return path == null ? null : new File(path);
    }

    private static Intent buildInstallIntent(File source, boolean isNewTask, Context context) {
        Intent install = new Intent(Intent.ACTION_VIEW);
        Uri data = Build.VERSION.SDK_INT < Build.VERSION_CODES.N
                ? Uri.fromFile(source)
                : FileProvider.getUriForFile(context, context.getPackageName() + ".utilcode.provider", source);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            install.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.grantUriPermission(context.getPackageName(), data, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        install.setDataAndType(data, "application/vnd.android.package-archive");
        if (isNewTask)
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return install;
    }

    /**
     * 安装 APK 文件
     * 优先尝试 Root 静默安装，失败则走普通安装流程
     * @param apkFile APK 文件
     */
    public static void install(File apkFile, Context context) {
        try {
            // A null or nonexistent file is skipped silently, with neither a root nor a normal
            // install attempt.
            if (null != apkFile && apkFile.exists()) {
                String absolutePath = apkFile.getAbsolutePath();
                boolean installResult = RootInstallUtils.installApk(absolutePath);
                // A successful root install returns here, so the installer screen is never shown.
                if (installResult) return;
                Intent installIntent = buildInstallIntent(apkFile, true, context);
                //普通安装
                context.startActivity(installIntent);
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * 安装 APK 文件（通过路径）
     * @param filePath APK 路径
     */
    public static void installFromPath(String filePath, Context context) {
        install(toFile(filePath), context);
    }
}
