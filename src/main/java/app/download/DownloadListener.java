/*
 * Callback contract through which one download reports lifecycle changes, byte progress,
 * cancellation and failures to a listener.
 */
package app.download;

import com.ixuea.android.downloader.exception.DownloadException;

public interface DownloadListener {
    void onStart();

    void onPause();

    void onWaiting();

    void onSuccess();

    void onProgress(long progress, long totalProgress);


    void onCancel();

    void onFailure(DownloadException downloadFailure);

}
