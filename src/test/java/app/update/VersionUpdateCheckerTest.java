/*
 * Tests the update flow that HomeActivity starts. A newer version listed by StubApiServer is
 * downloaded, its progress is recorded in UpdateStore, and a dialog then offers it. Tests change
 * the server's update entry through reflection on its private static catalog, either forcing the
 * update or changing the package name. tearDown restores both properties because the catalog
 * outlives each test. startHome clears UpdateManager's static instance so that every start behaves
 * as a new process.
 */
package app.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;

import com.bribevex.notes.HomeActivity;
import com.fendavo.lib.RootShell;
import com.google.gson.JsonObject;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import app.res.StringRes;
import stubserver.StubApiServer;

@RunWith(RobolectricTestRunner.class)
public class VersionUpdateCheckerTest {
    private UpdateStore store;

    /** The stand-in server's update entry (its replies and files are computed from it). */
    private static JsonObject updateEntry() throws Exception {
        // Reads the private static catalog. getAsJsonObject returns the nested object itself, so
        // addProperty on it changes what the server replies.
        java.lang.reflect.Field f = StubApiServer.class.getDeclaredField("catalog");
        f.setAccessible(true);
        return ((JsonObject) f.get(null)).getAsJsonObject("update");
    }

    @Before
    public void setUp() throws Exception {
        StubApiServer.start();
        RootShell.reset(false);
        // Each test builds a fresh UpdateStore over the application's context and reads its status
        // through it.
        store = new UpdateStore(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        // Puts back both properties the tests change, because the next test reads the same static
        // catalog.
        updateEntry().addProperty("isForce", false);
        updateEntry().addProperty("package_name", "com.bribevex.notes");
    }

    /** Home checks in onCreate and prompts from onResume; each start is a new process. */
    private Activity startHome() throws Exception {
        java.lang.reflect.Field f = UpdateManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        // Nulls the static instance so the next HomeActivity creates a new UpdateManager.
        f.set(null, null);
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private AlertDialog promptAfterDownload(BooleanSupplier downloaded) throws Exception {
        RootShell.waitFor(downloaded);
        // Advances 1.2 s of looper time once the download is done, so work posted with a delay can
        // show the prompt.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        // Returns null when no dialog has been shown, which the package-mismatch test relies on.
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private boolean downloaded() {
        return store.getStatus() == UpdateStatus.DOWNLOADED;
    }

    private static void click(AlertDialog prompt, int which) {
        prompt.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void newerVersionIsDownloadedVerifiedAndOffered() throws Exception {
        Activity activity = startHome();
        AlertDialog prompt = promptAfterDownload(this::downloaded);
        assertTrue(prompt.isShowing());
        File apk = new File(store.getDownloadPath());
        assertTrue(apk.getPath().endsWith("/Download/updates/app_update_3100.apk"));
        assertEquals(activity.getString(StringRes.later), prompt.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
        click(prompt, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(prompt.isShowing());

        // the next start finds the complete file and does not download it again
        apk.setLastModified(1_000_000L);
        // The file's time is set back and the stored title is changed. The second start must
        // refresh the info from the server, bringing the title back to New version, while leaving
        // the file's time untouched, which proves the complete APK is not fetched again.
        com.bribevex.games.model.UpdateInfo stale = store.getUpdateInfo();
        stale.title = "stale";
        store.setUpdateInfo(stale);
        startHome();
        RootShell.waitFor(() -> "New version".equals(store.getUpdateInfo().title));
        prompt = promptAfterDownload(this::downloaded);
        assertEquals(1_000_000L, apk.lastModified());
        click(prompt, DialogInterface.BUTTON_POSITIVE);
        RootShell.waitFor(() -> !RootShell.installed().isEmpty());
        // The install record must name the update APK with its full length on disk.
        assertTrue(RootShell.installed().get(0).contains(" 00_app_update_3100.apk=" + apk.length() + " "));
    }

    @Test
    public void forcedUpdateOffersExitInsteadOfLater() throws Exception {
        updateEntry().addProperty("isForce", true);
        Activity activity = startHome();
        AlertDialog prompt = promptAfterDownload(this::downloaded);
        assertEquals(activity.getString(StringRes.exitApp), prompt.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
        click(prompt, DialogInterface.BUTTON_NEGATIVE);
        // With isForce true, the negative button exits, so the activity finishes.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void apkOfAnotherPackageIsNotOffered() throws Exception {
        updateEntry().addProperty("package_name", "net.catalog.notepad");
        startHome();
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("update_manager", 0);
        // Waits until the validation error code is stored; a null dialog means no prompt was shown
        // for the wrong package.
        assertNull(promptAfterDownload(() -> "APK_VALIDATION_FAILED".equals(prefs.getString("last_error_code", ""))));
        assertEquals(UpdateStatus.FAILED, store.getStatus());
    }
}
