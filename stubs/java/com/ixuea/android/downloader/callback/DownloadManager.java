// Stand-in for com.ixuea.android.downloader.callback.DownloadManager (android-downloader, not
// served here): downloads each task over HTTP with OkHttp into its file, one task per id and per
// file, keeps the partial file on pause and resumes it with a Range request from the file's length.
// Callbacks reach the task's listener on the main thread. It is also the app's TaskManager.
package com.ixuea.android.downloader.callback;

import android.os.Handler;
import android.os.Looper;

import com.ixuea.android.downloader.domain.DownloadInfo;
import com.ixuea.android.downloader.exception.DownloadException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import app.download.TaskManager;
import app.download.cancel.Cancelable;
import download.DownloadConfig;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Tasks here live only in memory, so a new process starts with none; the library keeps its
 * download records in a database.
 */
public class DownloadManager implements TaskManager {
    private static final long PROGRESS_INTERVAL_MS = 200;

    private final DownloadConfig config;
    private final OkHttpClient client;
    private final ExecutorService executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** The held tasks by id; a running task also has a job. */
    private final Map<String, DownloadInfo> tasks = new LinkedHashMap<>();
    private final Map<DownloadInfo, Job> jobs = new LinkedHashMap<>();

    public DownloadManager(DownloadConfig config) {
        this.config = config;
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(config.getConnectTimeout(), TimeUnit.MILLISECONDS)
                .readTimeout(config.getReadTimeout(), TimeUnit.MILLISECONDS);
        if (config.getInterceptor() != null) {
            builder.addInterceptor(config.getInterceptor());
        }
        client = builder.build();
        executor = Executors.newFixedThreadPool(config.getPoolSize());
    }

    /** Holds the task and starts it, replacing a held task with the same id or file. */
    public synchronized void download(DownloadInfo info) {
        for (Iterator<DownloadInfo> it = tasks.values().iterator(); it.hasNext(); ) {
            DownloadInfo other = it.next();
            if (other != info && (other.getId().equals(info.getId()) || other.getPath().equals(info.getPath()))) {
                cancelJob(other);
                it.remove();
            }
        }
        tasks.put(info.getId(), info);
        if (jobs.containsKey(info)) return;
        Job job = new Job(info);
        jobs.put(info, job);
        info.setRetryCount(0);
        info.setStatus(DownloadInfo.STATUS_WAIT);
        notifyListener(info, DownloadListener::onWaited);
        executor.execute(job);
    }

    public synchronized void pause(DownloadInfo info) {
        if (cancelJob(info)) {
            info.setStatus(DownloadInfo.STATUS_PAUSED);
            notifyListener(info, DownloadListener::onPaused);
        }
    }

    public synchronized void resume(DownloadInfo info) {
        if (info.isPause()) download(info);
    }

    /** Forgets the task and keeps its file; an unfinished download is reported as removed. */
    public synchronized void remove(DownloadInfo info) {
        boolean unfinished = cancelJob(info) || info.getStatus() == DownloadInfo.STATUS_PAUSED;
        tasks.remove(info.getId());
        if (info.getStatus() != DownloadInfo.STATUS_COMPLETED) info.setStatus(DownloadInfo.STATUS_REMOVED);
        if (unfinished) notifyListener(info, DownloadListener::onRemoved);
    }

    public synchronized DownloadInfo getDownloadById(String id) {
        return tasks.get(id);
    }

    public synchronized List<DownloadInfo> findAllDownloading() {
        return new ArrayList<>(tasks.values());
    }

    // app.download.TaskManager

    @Override
    public List getAllTasks() {
        return findAllDownloading();
    }

    @Override
    public void addTask(DownloadInfo task) {
        download(task);
    }

    @Override
    public void removeTask(DownloadInfo task) {
        remove(task);
    }

    @Override
    public synchronized void destroy() {
        for (DownloadInfo info : new ArrayList<>(jobs.keySet())) {
            pause(info);
        }
    }

    @Override
    public void pauseTask(DownloadInfo task) {
        pause(task);
    }

    @Override
    public void resumeTask(DownloadInfo task) {
        resume(task);
    }

    @Override
    public DownloadInfo getTask(String taskId) {
        return getDownloadById(taskId);
    }

    @Override
    public synchronized void deleteTask(DownloadInfo task) {
        remove(task);
        new File(task.getPath()).delete();
    }

    /** Stops the task's job, if it has one; true when it had. */
    private boolean cancelJob(DownloadInfo info) {
        Job job = jobs.remove(info);
        if (job == null) return false;
        job.cancel();
        return true;
    }

    private synchronized boolean isCurrent(Job job) {
        return jobs.get(job.info) == job && !job.canceled;
    }

    /**
     * Sets the task's status and tells its listener, unless the job was stopped meanwhile; a final
     * status ends the job.
     */
    private synchronized boolean report(Job job, int status, Callback callback) {
        if (!isCurrent(job)) return false;
        job.info.setStatus(status);
        if (status == DownloadInfo.STATUS_COMPLETED || status == DownloadInfo.STATUS_ERROR) jobs.remove(job.info);
        notifyListener(job.info, callback);
        return true;
    }

    private interface Callback {
        void call(DownloadListener listener);
    }

    /** Runs the callback on the main thread on the listener the task holds by then. */
    private void notifyListener(final DownloadInfo info, final Callback callback) {
        mainHandler.post(() -> {
            DownloadListener listener = info.getDownloadListener();
            if (listener != null) callback.call(listener);
        });
    }

    private class Job implements Runnable, Cancelable {
        final DownloadInfo info;
        volatile boolean canceled;
        volatile Call call;

        Job(DownloadInfo info) {
            this.info = info;
        }

        @Override
        public void cancel() {
            canceled = true;
            Call c = call;
            if (c != null) c.cancel();
        }

        @Override
        public void run() {
            while (isCurrent(this)) {
                try {
                    fetch();
                    report(this, DownloadInfo.STATUS_COMPLETED, DownloadListener::onDownloadSuccess);
                    return;
                } catch (IOException e) {
                    if (!isCurrent(this)) return;
                    if (info.getRetryCount() >= config.getMaxRetries()) {
                        fail(new DownloadException(e.getClass().getSimpleName() + ": " + e.getMessage(), e));
                        return;
                    }
                    info.setRetryCount(info.getRetryCount() + 1);
                    report(this, DownloadInfo.STATUS_WAIT, DownloadListener::onWaited);
                    try {
                        Thread.sleep(config.getRetryDelayMillis());
                    } catch (InterruptedException ie) {
                        return;
                    }
                } catch (DownloadException e) {
                    fail(e);
                    return;
                }
            }
        }

        private void fail(DownloadException e) {
            report(this, DownloadInfo.STATUS_ERROR, listener -> listener.onDownloadFailed(e));
        }

        /** Downloads from the file's length to the end of the resource. */
        private void fetch() throws IOException, DownloadException {
            File file = new File(info.getPath());
            long offset = file.isFile() ? file.length() : 0;
            Request.Builder request = new Request.Builder().url(info.getUrl()).method(config.getHttpMethod(), null);
            if (offset > 0) request.header("Range", "bytes=" + offset + "-");
            call = client.newCall(request.build());
            if (canceled || !report(this, DownloadInfo.STATUS_DOWNLOADING, DownloadListener::onStart)) return;
            try (Response response = call.execute()) {
                if (!response.isSuccessful()) {
                    throw new DownloadException("HTTP " + response.code() + " " + response.message());
                }
                // A server that ignores the range sends the whole file again.
                if (response.code() != 206) offset = 0;
                ResponseBody body = response.body();
                long length = body.contentLength();
                long size = length < 0 ? -1 : offset + length;
                info.setSize(size);
                File dir = file.getParentFile();
                if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                    throw new DownloadException("Cannot create the folder " + dir);
                }
                long done = offset;
                long lastReport = 0;
                byte[] buffer = new byte[8192];
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file, offset > 0)) {
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        info.setProgress(done);
                        long now = System.currentTimeMillis();
                        if (now - lastReport >= PROGRESS_INTERVAL_MS) {
                            lastReport = now;
                            reportProgress(done, size);
                        }
                    }
                }
                reportProgress(done, size < 0 ? done : size);
            }
        }

        private void reportProgress(final long done, final long size) {
            report(this, DownloadInfo.STATUS_DOWNLOADING, listener -> listener.onDownloading(done, size));
        }
    }
}
