/*
 * Decides whether an APK named after the given hash must be downloaded or can be installed at
 * once. It makes sure the public Downloads directory exists and builds the target path there. A
 * file of the expected size goes straight to AppInstaller. Otherwise a new DownloadTask is
 * started, and exceptions are recorded in Crashlytics.
 */
package app.download2;

import android.app.Activity;
import android.os.Environment;

import java.io.File;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.bribevex.games.util.AppInstaller;

import common.FileUtils;

public class DownloadStarter {

    public static DownloadStarter instance = new DownloadStarter();

    private DownloadStarter() {
    }

    /**
     * Evaluated once when the class loads. Every download path built in start() is placed under
     * this directory.
     */
    public static String downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();

    public void start(Activity activity, String name, String hash, long fileSize, String url) {
        String fileName = hash +  ".apk";
        if (!FileUtils.pathExists(downloadDir)) {
            FileUtils.createDirectories(downloadDir);
        }
        String filePath = downloadDir + File.separator + fileName;
        try {
            // 判断文件是否已存在
            if (FileUtils.pathExists(filePath)) {
                // A fileSize of 0 means an existing file is installed as is, and a negative
                // fileSize always downloads again. Otherwise the sizes must match: for fileSize
                // 5000, a 5000-byte file installs and a 3000-byte file falls through to the
                // download.
                if (fileSize != 0 && (fileSize < 0L || fileSize != new File(filePath).length()) ) {
                    // 继续下载

                } else { // 下载完成
                    AppInstaller.install(activity, filePath);
                    return;
                }
            }
            // The task resumes from filePath + ".tmp", not from the final file checked above.
            new DownloadTask(activity, name, filePath).start(url);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(new Exception("start download exception.", e));
        }
    }

}
