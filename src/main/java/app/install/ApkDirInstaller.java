/*
 * Installs every file ending in .apk found directly in the task's directory, handing each absolute
 * path to ApkInstaller in turn; the source path argument plays no part in the lookup.
 */
package app.install;

import android.content.Context;
import android.util.Log;

import java.io.File;

public class ApkDirInstaller extends InstallTask {

    public ApkDirInstaller(String sourcePath, File targetDir) {
        super(sourcePath, targetDir);
    }

    @Override
    public void installFile(String sourcePath, Context context) {
        // 安装目录中的每个 APK 文件
        File[] files = parentDir.listFiles();
        // listFiles returns null when the directory is missing or unreadable, so nothing is
        // installed then.
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && file.getName().endsWith(".apk")) {
                    String apkPath = file.getAbsolutePath();
                    if (null != apkPath && !apkPath.isEmpty()) {
                        Log.d("install_open_apk_tag", "single apk xapk installer,openDownloadApk");
                        ApkInstaller.installFromPath(apkPath, context);
                    }
                }
            }
        }
    }
}
