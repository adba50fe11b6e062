/*
 * Checks that a download pointed at a path the local StubApiServer answers with 404 reaches the
 * listener's onFailure and leaves the task in the error state. The listener records the other
 * lifecycle callbacks as words in events and keeps the exception in failure. The test adds the
 * task to the manager, then pumps the Robolectric main looper until failure is set or the time
 * runs out.
 */
package app.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixuea.android.downloader.DownloadService;
import com.ixuea.android.downloader.domain.DownloadInfo;
import com.ixuea.android.downloader.exception.DownloadException;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubApiServer;

/** The error path the ROM download rests on: a failed URL reaches the app's listener's onFailure. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TaskManagerTest {
    @BeforeClass
    public static void startServer() {
        // Runs once, before any test in the class, so baseUrl() points at a listening server when
        // the task URL is built.
        StubApiServer.start();
    }

    private final List<String> events = new ArrayList<>();
    private DownloadException failure;

    @Test
    public void missingFileReachesOnFailure() throws Exception {
        TaskManager manager = DownloadService.getDownloadManager(RuntimeEnvironment.getApplication());
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "missing.zip");
        DownloadInfo task = new DownloadInfo.Builder().setId("TaskManagerTest.missing")
                .setUrl(StubApiServer.baseUrl() + "files/rom/no-such-rom.zip").setPath(file.getPath()).build();
        task.setListener(new DownloadListener() {
            @Override public void onStart() { events.add("start"); }
            @Override public void onPause() { events.add("paused"); }
            @Override public void onWaiting() { events.add("waiting"); }
            @Override public void onSuccess() { events.add("completed"); }
            @Override public void onProgress(long progress, long total) { }
            @Override public void onCancel() { events.add("removed"); }
            @Override public void onFailure(DownloadException e) { failure = e; }
        });

        manager.addTask(task);
        // Up to 500 rounds of 20 ms sleeps, about 10 s in all. Each round drains main-looper
        // messages so that callbacks posted there can run. The loop stops early once onFailure
        // stores an exception.
        for (int i = 0; i < 500 && failure == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        // Passing failure as the message prints the exception, or "null", when the check fails.
        // The && short-circuit keeps getMessage from being called on a null failure.
        assertTrue(String.valueOf(failure), failure != null && failure.getMessage().contains("404"));
        assertEquals(DownloadInfo.STATUS_ERROR, task.getStatus());
        // Only completed is ruled out, so start or waiting may or may not appear in events.
        assertFalse(events.contains("completed"));
    }
}
