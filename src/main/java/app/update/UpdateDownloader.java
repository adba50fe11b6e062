/*
 * Downloads an update file over HTTP into a ".tmp" sibling of the target, resuming from that
 * file's current length with a Range header, then renames the temp file onto the target. Results
 * reach an UpdateCallback from OkHttp's asynchronous callback: onStart with the expected total,
 * onProgress for each chunk, and then onComplete or onError with a string code. The most recently
 * enqueued call is kept in a field.
 */
package app.update;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 升级文件下载器，支持断点续传。
 */
public class UpdateDownloader {

    public interface UpdateCallback {
        void onStart(long totalBytes);

        void onProgress(long downloadedBytes, long totalBytes);

        void onComplete(File file);

        void onError(String code, String message, Throwable error);
    }

    /**
     * Only the connect timeout is set; read and write timeouts keep OkHttp's defaults.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)

            .addInterceptor(UpdateDownloader::intercept)
            .build();

    /**
     * Passes the request through unchanged and returns a rebuilt copy of the response.
     */
    private static Response intercept(Interceptor.Chain chain) throws IOException {
        Request request =  chain.request();
        Response response = chain.proceed(request);


        return response.newBuilder()
                .build();
    }

    /**
     * Each download call overwrites this with its newly created call.
     */
    private Call call;


    /**
     * 下载更新文件。
     *
     * @param downloadUrl 下载地址。
     * @param target      目标文件。
     * @param callback    下载回调。
     */
    public void download(String downloadUrl, final File target, final UpdateCallback callback) {
        // Validation failures reach the callback synchronously, before any request is made, so the
        // callback must be non-null.
        if (downloadUrl == null || downloadUrl.isEmpty()) {
            callback.onError("INVALID_URL", "update url is empty", null);
            return;
        }
        if (target == null) {
            callback.onError("INVALID_TARGET", "target file is null", null);
            return;
        }

        File parent = target.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            callback.onError("CREATE_DIR_FAILED", "failed to create update directory", null);
            return;
        }

        // Partial data stays in target.tmp between attempts. For example, a 4096-byte temp file
        // gives the header bytes=4096-, and writing resumes at offset 4096.
        final File tempFile = new File(target.getAbsolutePath() + ".tmp");
        final long downloadedLength = tempFile.exists() ? tempFile.length() : 0;

        Request request = new Request.Builder()
                .url(downloadUrl)
                .addHeader("RANGE", "bytes=" + downloadedLength + "-")
                .build();

         call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    response.close();
                    callback.onError("HTTP_" + response.code(), "unexpected http code " + response.code(), null);
                    return;
                }

                if (response.body() == null) {
                    callback.onError("EMPTY_BODY", "response body is empty", null);
                    return;
                }

                long contentLength = response.body().contentLength();
                // When the body length is unknown or zero, the total is only the bytes already on
                // disk. Otherwise, for example, 4096 existing bytes plus a 10000-byte body gives
                // 14096.
                final long totalBytes = contentLength <= 0 ? downloadedLength : downloadedLength + contentLength;
                callback.onStart(totalBytes);

                // An empty body with an existing target is treated as an already finished
                // download, so the temp file is left untouched.
                if (contentLength == 0 && target.exists()) {
                    callback.onComplete(target); // 已经下载完成
                    return;
                }

                try (InputStream in = new BufferedInputStream(response.body().byteStream());
                     RandomAccessFile out = new RandomAccessFile(tempFile, "rwd")) {

                    // Mode "rwd" writes content synchronously to storage; seeking to the existing
                    // length places new bytes after those already present.
                    out.seek(downloadedLength); // 定位到断点位置

                    byte[] buffer = new byte[8 * 1024];
                    long currentTotal = downloadedLength;
                    int length;
                    while ((length = in.read(buffer)) != -1) {
                        out.write(buffer, 0, length);
                        currentTotal += length;
                        // Progress is reported after every chunk of up to 8 KiB, carrying the
                        // cumulative count that includes the resumed bytes.
                        callback.onProgress(currentTotal, totalBytes);
                    }

                } catch (Exception e) {
                    Log.e("UpdateDownloadTask", "write update file failed", e);
                    callback.onError("WRITE_FAILED", "failed to write update file", e);
                    return;
                }

                // The old target is removed first because File.renameTo can fail when the
                // destination exists. A failed delete is only logged, and the rename result
                // decides the outcome.
                if (target.exists() && !target.delete()) {
                    Log.w("UpdateDownloadTask", "delete stale target file failed: " + target.getAbsolutePath());
                }
                if (tempFile.renameTo(target)) {
                    callback.onComplete(target);
                } else {
                    callback.onError("RENAME_FAILED", "failed to finalize update file", null);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // A cancelled call gets its own error code so callers can tell it apart from
                // network failures; both paths pass on the IOException.
                if (call.isCanceled()) {
                    callback.onError("DOWNLOAD_CANCELLED", "download cancelled", e);
                } else {
                    callback.onError("NETWORK_ERROR", "download request failed", e);
                }
            }
        });
    }


}
