// Stand-in for com.ixuea.android.downloader.exception.DownloadException (android-downloader, not
// served here): the reason a download failed, handed to the listener's failure callback.
package com.ixuea.android.downloader.exception;

public class DownloadException extends Exception {
    public DownloadException(String message) {
        super(message);
    }

    public DownloadException(String message, Throwable cause) {
        super(message, cause);
    }
}
