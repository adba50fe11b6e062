/*
 * Drives DownloadStarter.instance.start the way a tapped banner does and follows the whole path.
 * The progress dialog must reach "100 %", the file must land in downloadDir, and it is then handed
 * to RootShell for install, or to the system installer when RootShell.reset(true) refuses root.
 * The failure cases, a closed port and a connection cut halfway, must dismiss the dialog and toast
 * "Download failed". The half file kept in a .tmp beside the target must let the next tap finish
 * the download. RootShell.waitFor holds each test until the background work reaches the checked
 * state.
 */
package app.download2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.fendavo.lib.RootShell;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.res.ViewRes;
import stubserver.StubApiServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadStarterTest {
    private String url;

    @Before
    public void setUp() {
        // as on a device, the public Download folder lies under the external storage root
        ShadowEnvironment.setExternalStorageDirectory(new File(DownloadStarter.downloadDir).getParentFile().toPath());
        // served() and every tap fetch this URL, so StubApiServer must already be listening; this
        // class never starts it.
        url = StubApiServer.baseUrl() + "files/apk/app_201.apk";
    }

    /** What a "download" banner does when tapped (BannerItemAdapter). */
    private Activity tapBanner(String name, String link) {
        // A bare Activity is enough to host the dialog and to record any install Intent started
        // from it.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DownloadStarter.instance.start(activity, "banner" + name, name, 0L, link);
        // Drains the main looper so the dialog is shown before callers look it up with
        // getLatestAlertDialog.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }


    /**
     * Fetches the same bytes the download will receive, so tests can compare whole files or keep
     * only the first half.
     */
    private byte[] served() throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    private static String percent(AlertDialog dialog) {
        // Reads the text of the dialog's ViewRes.progressText view, for example "100 %" once the
        // download is complete.
        return ((TextView) dialog.findViewById(ViewRes.progressText)).getText().toString();
    }

    @Test
    public void bannerDownloadFillsDialogThenInstallsAsRoot() throws Exception {
        RootShell.reset(false);
        File apk = new File(DownloadStarter.downloadDir, "Puzzle.apk");
        // Removes any file from an earlier run so the download starts from an empty target.
        apk.delete();
        tapBanner("Puzzle", url);
        RootShell.waitFor(() -> !RootShell.installed().isEmpty());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("100 %", percent(dialog));
        assertTrue(shadowOf(dialog).hasBeenDismissed());
        // The install record must name the file together with its full length on disk.
        assertTrue(RootShell.installed().get(0).contains(" 00_Puzzle.apk=" + apk.length() + " "));
    }

    @Test
    public void resumedDownloadWithRootRefusedOpensSystemInstaller() throws Exception {
        RootShell.reset(true);
        byte[] served = served();
        File apk = new File(DownloadStarter.downloadDir, "Resumed.apk");
        apk.delete();
        apk.getParentFile().mkdirs();
        // Writes only the first half of the served bytes to Resumed.apk.tmp; for a 1000-byte APK
        // that is 500 bytes. The whole-file comparison below holds only if the rest is appended
        // exactly, with no byte repeated or lost.
        Files.write(new File(apk.getPath() + ".tmp").toPath(), Arrays.copyOf(served, served.length / 2));
        Activity activity = tapBanner("Resumed", url);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // With root refused nothing is installed, so the wait ends when an activity start is
        // recorded.
        RootShell.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("100 %", percent(dialog));
        assertArrayEquals(served, Files.readAllBytes(apk.toPath()));
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.bobo.notes.fileProvider/external/Download/Resumed.apk", install.getData().toString());
        // The install Intent must carry the read-permission grant as its only flag.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, install.getFlags());
    }

    /** A tap whose download fails: the dialog closes and a toast says so. */
    private void failedTap(String name, String link) throws Exception {
        // Counted before the tap, so the wait ends on a new toast and not on one left by an
        // earlier test.
        int toasts = ShadowToast.shownToastCount();
        tapBanner(name, link);
        RootShell.waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).hasBeenDismissed());
        assertEquals("Download failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedDownloadsCloseTheDialogAndKeepWhatArrivedForTheNextTap() throws Exception {
        RootShell.reset(false);
        byte[] served = served();
        File apk = new File(DownloadStarter.downloadDir, "Cut.apk");
        File tmp = new File(apk.getPath() + ".tmp");
        apk.delete();
        tmp.delete();
        int closedPort;
        // Binding port 0 picks a free port, and closing the socket at once leaves nothing
        // listening there, so the first tap's connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        failedTap("Cut", "http://127.0.0.1:" + closedPort + "/Cut.apk");

        try (ServerSocket socket = new ServerSocket(0)) {
            new Thread(() -> {
                try (Socket client = socket.accept()) {
                    BufferedReader request = new BufferedReader(new InputStreamReader(client.getInputStream()));
                    // Consumes the request headers up to the blank line that ends them, before
                    // replying.
                    while (!request.readLine().isEmpty()) {
                    }
                    OutputStream out = client.getOutputStream();
                    // Announces the full length but sends only half the body; leaving the try
                    // closes the socket, so the body ends early.
                    out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + served.length + "\r\n\r\n").getBytes());
                    out.write(served, 0, served.length / 2);
                } catch (Exception ignored) {
                }
            }).start();
            // Tapped inside the try so the server socket is still open when the download connects.
            failedTap("Cut", "http://127.0.0.1:" + socket.getLocalPort() + "/Cut.apk");
        }
        // With a 1000-byte APK, Cut.apk.tmp must hold exactly 500 bytes: the received half is
        // kept, not deleted, on failure.
        assertEquals("the connection dropped halfway", served.length / 2, tmp.length());

        // The third tap uses the full server, and the result must equal the served bytes, so the
        // download finishes from what is already in the .tmp.
        tapBanner("Cut", url);
        RootShell.waitFor(() -> !RootShell.installed().isEmpty());
        assertArrayEquals(served, Files.readAllBytes(apk.toPath()));
    }
}
