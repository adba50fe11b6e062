package app.download;

import com.ixuea.android.downloader.exception.DownloadException;

/**
 * The downloader's callbacks in their order: started, completed, waiting, paused, progress,
 * removed, failed. The second is named onPause and the fourth onSuccess, so the downloader calls
 * onPause when the file is complete and onSuccess when it is paused
 * (com.ixuea.android.downloader.domain.DownloadInfo.setListener maps them).
 */
public interface DownloadListener {
    void onStart();

    void onPause();

    void onWaiting();

    void onSuccess();

    void onProgress(long progress, long totalProgress);


    void onCancel();

    void onFailure(DownloadException downloadFailure);

}
