package app.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubserver.StubApiServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TaskManagerTest {
    @BeforeClass
    public static void startServer() {
        StubApiServer.start();
    }

    private final TaskManager manager = DownloadService.getDownloadManager(RuntimeEnvironment.getApplication());
    private final List<String> events = new ArrayList<>();
    private final long[] lastProgress = new long[2];
    private long firstProgress = -1;
    private DownloadException failure;

    private final DownloadListener listener = new DownloadListener() {
        @Override public void onStart() { events.add("start"); }
        @Override public void onPause() { events.add("completed"); }
        @Override public void onWaiting() { events.add("waiting"); }
        @Override public void onSuccess() { events.add("paused"); }
        @Override public void onProgress(long progress, long total) {
            if (firstProgress < 0) firstProgress = progress;
            lastProgress[0] = progress;
            lastProgress[1] = total;
        }
        @Override public void onCancel() { events.add("removed"); }
        @Override public void onFailure(DownloadException e) { failure = e; }
    };

    private DownloadInfo newTask(String id, String url, File file) {
        DownloadInfo task = new DownloadInfo.Builder().setId(id).setUrl(url).setPath(file.getPath()).build();
        task.setListener(listener);
        return task;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pausedDownloadResumesFromItsPartialFileToTheServedFile() throws Exception {
        String url = StubApiServer.baseUrl() + "files/rom/mknights.zip";
        byte[] served;
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            served = response.body().bytes();
        }
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Kawaks/mknights.zip");
        file.getParentFile().mkdirs();
        // the part an earlier run kept
        Files.write(file.toPath(), Arrays.copyOf(served, served.length / 3));
        DownloadInfo task = newTask("TaskManagerTest.resume", url, file);

        manager.addTask(task);
        manager.pauseTask(task);
        waitFor(() -> events.contains("paused"));
        assertTrue(task.isPause());
        assertTrue(file.length() >= served.length / 3);

        manager.resumeTask(task);
        waitFor(() -> task.getStatus() == DownloadInfo.STATUS_COMPLETED && events.contains("completed"));

        assertEquals("completed", events.get(events.size() - 1));
        // counted on from the kept part, which a Range request skips
        assertTrue(firstProgress > served.length / 3);
        assertArrayEquals(served, Files.readAllBytes(file.toPath()));
        assertEquals(served.length, lastProgress[0]);
        assertEquals(served.length, lastProgress[1]);
        assertTrue(manager.getAllTasks().contains(manager.getTask("TaskManagerTest.resume")));
    }

    @Test
    public void missingFileReachesOnFailure() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "missing.zip");
        DownloadInfo task = newTask("TaskManagerTest.missing", StubApiServer.baseUrl() + "files/rom/no-such-rom.zip", file);

        manager.addTask(task);
        waitFor(() -> failure != null);

        assertNotNull(failure);
        assertTrue(failure.getMessage(), failure.getMessage().contains("404"));
        assertEquals(DownloadInfo.STATUS_ERROR, task.getStatus());
        assertTrue(!events.contains("completed"));
    }
}
