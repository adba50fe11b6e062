// Stand-in for com.ixuea.android.downloader.domain.DownloadInfo (android-downloader, not served
// here): one download, from one URL into one file, with its state, its progress and its listener.
package com.ixuea.android.downloader.domain;

import com.ixuea.android.downloader.callback.DownloadListener;
import com.ixuea.android.downloader.exception.DownloadException;

public class DownloadInfo {
    public static final int STATUS_NONE = 0;
    public static final int STATUS_WAIT = 1;
    public static final int STATUS_DOWNLOADING = 2;
    public static final int STATUS_PAUSED = 3;
    public static final int STATUS_ERROR = 4;
    public static final int STATUS_COMPLETED = 5;
    public static final int STATUS_REMOVED = 6;

    private String id;
    private String url;
    private String path;
    private volatile int status = STATUS_NONE;
    private volatile long progress;
    private volatile long size;
    private volatile int retryCount;
    private volatile DownloadListener downloadListener;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /** Paused, failed and removed downloads are the ones that resume continues. */
    public boolean isPause() {
        return status == STATUS_PAUSED || status == STATUS_ERROR || status == STATUS_REMOVED;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    /** How many times the current run was retried after a network error. */
    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public DownloadListener getDownloadListener() {
        return downloadListener;
    }

    public void setDownloadListener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    /** Takes the app's listener, app.download.DownloadListener, under its own callback names. */
    public void setListener(final app.download.DownloadListener listener) {
        // The library's own DownloadInfo has no method that takes the app's listener type. Here
        // that listener is wrapped in a library DownloadListener that passes each callback on
        // under the app's name for it, and a null listener clears the one set before.
        if (listener == null) {
            downloadListener = null;
            return;
        }
        downloadListener = new DownloadListener() {
            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public void onWaited() {
                listener.onWaiting();
            }

            @Override
            public void onPaused() {
                listener.onPause();
            }

            @Override
            public void onDownloading(long progress, long size) {
                listener.onProgress(progress, size);
            }

            @Override
            public void onRemoved() {
                listener.onCancel();
            }

            @Override
            public void onDownloadSuccess() {
                listener.onSuccess();
            }

            @Override
            public void onDownloadFailed(DownloadException e) {
                listener.onFailure(e);
            }
        };
    }

    public static class Builder {
        private final DownloadInfo info = new DownloadInfo();

        public Builder setId(String id) {
            info.id = id;
            return this;
        }

        public Builder setUrl(String url) {
            info.url = url;
            return this;
        }

        public Builder setPath(String path) {
            info.path = path;
            return this;
        }

        public DownloadInfo build() {
            return info;
        }
    }
}
