// Stand-in for com.ixuea.android.downloader.DownloadService (android-downloader, not served here):
// hands out the one download manager of the process.
package com.ixuea.android.downloader;

import android.content.Context;

import com.ixuea.android.downloader.callback.DownloadManager;

import download.DownloadConfig;

public class DownloadService {
    private static DownloadManager downloadManager;

    public static synchronized DownloadManager getDownloadManager(Context context) {
        if (downloadManager == null) {
            downloadManager = new DownloadManager(new DownloadConfig());
        }
        return downloadManager;
    }
}
