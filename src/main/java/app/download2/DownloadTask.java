/*
 * Downloads a URL into a ".tmp" file next to the target path and resumes from that file's current
 * length with a Range header. When the download ends it renames the file to the target and starts
 * the install. OkHttp delivers the response on its own thread. All UI work (showing the dialog,
 * progress, dismissal, the failure toast and the install) goes through a Handler on the activity's
 * main looper as message codes 1 to 5. Progress flows from ProgressResponseBody to
 * listener.onProgress, then to message 3, then to the dialog. The dialog's cancel button cancels
 * the Call, and the error paths check isCanceled so that a user cancel shows no failure toast.
 */
package app.download2;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import analytics.AnalyticsManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.bribevex.games.util.AppInstaller;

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

import res.R;

// 下载服务
public class DownloadTask {

    private Activity activity;
    private String fileName;
    /**
     * Assigned from newCall's return value only after the request is already enqueued, so
     * callbacks can run while this is still null. The callbacks check for null to cover that case.
     */
    private Call call;
    private String filePath;
    private ProgressDialog progressDialog;

    private Handler handler;

    public DownloadTask(Activity activity, String fileName, String filePath) {
        this.activity = activity;
        this.fileName = fileName;
        this.filePath = filePath;

        // Runs when the user presses the dialog's cancel button.
        progressDialog = new ProgressDialog(activity, () -> {
                this.cancel();
        });

        // Bound to the main looper, so messages sent from the OkHttp callback thread touch views
        // and start the install on the UI thread, in the order they were sent.
        handler = new Handler(activity.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1: // 开始下载
                        // Dialog calls are skipped once the activity is finishing or destroyed, so
                        // no window is shown for a dead activity.
                        if (activity != null && (!activity.isFinishing()) && (!activity.isDestroyed())) {
                            progressDialog.show();
                        }
                        break;
                    case 2: // 下载结束，关闭对话框
                        if (activity != null && (!activity.isFinishing()) && (!activity.isDestroyed())) {
                            progressDialog.dismiss();
                        }
                        // The dialog is dropped after dismissal. Messages 4 and 5, which always
                        // follow 2, do not use it.
                        progressDialog = null;
                        break;
                    case 3: // 下载进度
                        if (activity != null && (!activity.isFinishing()) && (!activity.isDestroyed())) {
                            progressDialog.setProgress(msg.arg1);
                        }
                        break;
                    case 4: // 下载成功，拉起安装
                        // Success is logged before the installer is launched.
                        trackSuccess();
                        AppInstaller.install(activity, filePath);
                        break;
                    case 5: // 下载失败
                        Toast.makeText(activity, R.string.download_failed, Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        };
    }

    /**
     * Sends a Range request from startOffset; for example, 3000 becomes "bytes=3000-". The
     * interceptor replaces the body with a ProgressResponseBody so every read reports progress
     * shifted by startOffset. A new client with a 30-second connect timeout is built for each
     * call. The call is enqueued at once and returned so it can be cancelled.
     */
    private Call newCall(String url, final DownloadListener listener, final long startOffset, Callback callback) {
        Request request = new Request.Builder()
                    .url(url)
                    .addHeader("RANGE","bytes=" + startOffset + "-")
                    .build();
        Interceptor interceptor = new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Response originalResponse = chain.proceed(chain.request());
                return originalResponse.newBuilder().body(new ProgressResponseBody(originalResponse, startOffset, listener)).build();
            }
        };
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30L, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .build();

        Call call = client.newCall(request);
        call.enqueue(callback);
        return call;
    }

    /**
     * Buckets the cancel percentage into ten-point ranges. For example, 37 gives "30-40", 99 gives
     * "90-99", 100 or more gives "100", and any value below 10, including a negative one, gives
     * "00-10".
     */
    private void trackCancel(int progress) {
        String progressSegment;
        if (progress < 10) {
            progressSegment = "00-10";
        }  else if (progress < 20) {
            progressSegment = "10-20";
        } else if (progress < 30) {
            progressSegment = "20-30";
        } else if (progress < 40) {
            progressSegment = "30-40";
        } else if (progress < 50) {
            progressSegment = "40-50";
        } else if (progress < 60) {
            progressSegment = "50-60";
        } else if (progress < 70) {
            progressSegment = "60-70";
        } else if (progress < 80) {
            progressSegment = "70-80";
        } else if (progress < 90) {
            progressSegment = "80-90";
        } else if (progress < 100) {
            progressSegment = "90-99";
        } else {
            progressSegment = "100";
        }
        Bundle bundle = new Bundle();
        bundle.putString("name", this.fileName);
        bundle.putString("progress", progressSegment);
        AnalyticsManager.getInstance().logEvent("app_download_cancel", bundle);
    }

    private void trackSuccess() {
        Bundle bundle = new Bundle();
        bundle.putString("name", this.fileName);
        AnalyticsManager.getInstance().logEvent("app_download_success", bundle);
    }

    /**
     * Does nothing until the call has been assigned. The reported progress is read from the
     * dialog's bar, which holds the last percentage shown.
     */
    private void cancel() {
        if (call != null) {
            call.cancel();
            trackCancel(progressDialog.progressBar.getProgress());
        }
    }

    /**
     * Only the first throwable is used. It is written to logcat and also recorded in Crashlytics,
     * wrapped in a new Exception.
     */
    private void log(String desc, Throwable... throwables) {
        if (throwables != null && throwables.length > 0) {
            Log.d("DownloadService", desc, throwables[0]);
            FirebaseCrashlytics.getInstance().recordException(new Exception("AppDetail Download Exception.", throwables[0]));
        } else {
            Log.d("DownloadService", desc);
        }
    }

    public void start(String url) {
        log("Start Download: " + filePath);

        String filePathTmp = filePath + ".tmp";
        // Resume offset: a temp file already holding 3000 bytes yields a request for
        // "bytes=3000-", and writing later seeks to byte 3000.
        long startsPoint = new File(filePathTmp).exists() ? new File(filePathTmp).length() : 0;
        log("Start Download startsPoint: " + startsPoint);
        // Message 1 shows the dialog before the request is sent.
        Message msg = Message.obtain(handler);
        msg.what = 1;
        msg.sendToTarget();

        DownloadListener listenerTmp = new DownloadListener() {
            @Override
            public void onStart(long contentLength) {

            }
            @Override
            public void onProgress(long currentLength, long totalLength) {
                Message msg = Message.obtain(handler);
                msg.what = 3;
                // The float math keeps the fraction before truncation: current 5000 of total 10000
                // gives 50.
                msg.arg1 = (int)(currentLength * 100.0f / totalLength);
                msg.sendToTarget();
            }
            @Override
            public void onComplete(String filePath) {
                // Dismissal (2) is queued before install (4), so the dialog closes before the
                // installer opens.
                handler.sendEmptyMessage(2);
                handler.sendEmptyMessage(4);
            }
            @Override
            public void onError(Exception e) {
                // Errors that follow a user cancel are ignored, so no toast appears after pressing
                // cancel.
                if ((call != null) && (!call.isCanceled())) {
                    log("Download loadfail: " + e.getMessage(), e);
                    handler.sendEmptyMessage(2);
                    handler.sendEmptyMessage(5);
                }
            }
        };
        this.call = newCall(url, listenerTmp, startsPoint, new Callback() {
                // Captures the listener and offset of this start() call for use on the callback
                // thread.
                private DownloadListener listener = listenerTmp;
                private long startPoint = startsPoint;

                @Override
                public void onResponse(Call call, Response response) {
                    long totalBytes = response.body().contentLength();
                    if (totalBytes == 0) {
                        // nothing left to fetch: the temp file already holds the whole download
                        response.close();
                        // A failed rename is reported through onError, which dismisses the dialog
                        // and shows the failure toast.
                        if (new File(filePath + ".tmp").renameTo(new File(filePath))) {
                            listener.onComplete(filePath);
                        } else {
                            listener.onError(new IOException("empty response"));
                        }
                        return;
                    }
                    // Reports the full file size, for example 3000 already held plus 7000
                    // remaining gives 10000.
                    listener.onStart(startPoint + totalBytes);

                    InputStream is = null;
                    BufferedInputStream bis = null;
                    RandomAccessFile raf = null;

                    File file = null;
                    byte[] buf = new byte[2048];
                    int len = 0;
                    try {
                        is = response.body().byteStream();
                        bis = new BufferedInputStream(is);
                        file = new File(filePath + ".tmp");
                        // The "rwd" mode writes file content synchronously to storage, so bytes
                        // already received survive for a later resume. Seeking to startPoint
                        // appends after them.
                        raf = new RandomAccessFile(file, "rwd");
                        raf.seek(startPoint);
                        // The body here is the ProgressResponseBody set by the interceptor, so
                        // each read also fires onProgress.
                        while ((len = bis.read(buf)) != -1) {
                            raf.write(buf, 0, len);
                        }
                        file.renameTo(new File(filePath));
                        listener.onComplete(filePath);
                    } catch (Exception e) {
                        // A read failure caused by cancel() is swallowed. Other failures go to
                        // onError.
                        if ((DownloadTask.this.call == null) || (!DownloadTask.this.call.isCanceled())) {
                            listener.onError(e);
                        }
                    } finally {
                        // close resources; a partial temp file stays for the next start to resume
                        if (is != null) {
                            try {
                                is.close();
                            } catch (Exception e) {
                                log(e.getMessage(), e);
                            }
                        }
                        if (bis != null) {
                            try {
                                bis.close();
                            } catch (Exception e) {
                                log(e.getMessage(), e);
                            }
                        }
                        if (raf != null) {
                            try {
                                raf.close();
                            } catch (Exception e) {
                                log(e.getMessage(), e);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    // Covers connection-level failures. onError still suppresses the toast when
                    // the call was cancelled.
                    log("Callback onFailure: " + call.toString(), e);
                    listener.onError(e);
                }
        });
    }
}
