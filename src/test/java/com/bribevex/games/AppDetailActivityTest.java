/*
 * Drives the app detail screen under Robolectric against a stub API server that is started once
 * per class. Each test opens the screen for an app id and then polls with waitUntil, because the
 * detail load, the download and the install finish on other threads and reach the screen through
 * the main looper. The tests cover the shown fields, screenshot viewing, the up arrow, pausing and
 * resuming a download onto bytes already on disk, recording and installing a finished download,
 * opening an installed app, and unlocking a download after an ad. RomDetailActivityTest reuses the
 * static helpers here.
 */
package com.bribevex.games;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bribevex.games.model.AppInfo;
import androidx.appcompat.widget.Toolbar;

import com.bribevex.games.util.AppPreferences;
import com.bribevex.games.util.GSONUtil;
import com.fendavo.lib.RootShell;
import com.ixuea.android.downloader.DownloadService;
import com.ixuea.android.downloader.callback.DownloadManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import app.res.StringRes;
import app.res.ViewRes;
import stubserver.StubApiServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class AppDetailActivityTest {

    @BeforeClass
    public static void startServer() {
        StubApiServer.start();
    }

    /**
     * Runs at most 400 rounds of a 25 ms sleep and a main looper drain, about 10 s in all. The
     * sleep gives background threads time to work, and idle runs the callbacks they posted to the
     * main thread. The final assertTrue fails the test if the condition never held.
     */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Returns null when the id is not in the layout, so an equals check against it is false
     * instead of throwing.
     */
    static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    /**
     * Fetches the exact bytes the stub server serves for a URL. These are the expected contents of
     * a finished download.
     */
    static byte[] served(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /**
     * setup takes the activity through create, start and resume, so the screen has begun loading
     * when this returns.
     */
    private static AppDetailActivity open(int appId) {
        Intent intent = AppDetailActivity.createIntent(RuntimeEnvironment.getApplication(), appId, "");
        return Robolectric.buildActivity(AppDetailActivity.class, intent).setup().get();
    }

    @Test
    public void showsDetailAndOpensScreenshotFullScreen() throws Exception {
        AppDetailActivity activity = open(101);
        // The app name showing in detailCount marks the end of the detail load, so the other
        // fields can be checked right after.
        waitUntil(() -> "Notepad Lite".equals(text(activity, ViewRes.detailCount)));
        assertEquals("Plain Apps", text(activity, ViewRes.detailPrice));
        assertEquals("2.1(21)", text(activity, ViewRes.detailRating));
        assertEquals("Notepad Lite", activity.getSupportActionBar().getTitle().toString());
        // The loaded detail is read back from AppPreferences. Its comma-separated screen_shots is
        // the list the full-screen viewer must receive.
        AppInfo info = AppPreferences.getAppInfo(101);
        assertTrue(text(activity, ViewRes.detailChipSecond).length() > 0);
        assertTrue(text(activity, ViewRes.firstText).contains("Faster search."));

        // Tapping the image must start FullscreenImageActivity with every screenshot URL and index
        // 0. The last assertion checks that the viewer accepts this intent instead of finishing at
        // once.
        activity.findViewById(ViewRes.image).performClick();
        Intent shot = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullscreenImageActivity.class.getName(), shot.getComponent().getClassName());
        assertEquals(Arrays.asList(info.screen_shots.split(",")), shot.getStringArrayListExtra("urls"));
        assertEquals(0, shot.getIntExtra("index", -1));
        assertFalse(Robolectric.buildActivity(FullscreenImageActivity.class, shot).setup().get().isFinishing());
    }

    @Test
    public void stillLoadingReadsDetail_upArrowClosesTheScreen() {
        AppDetailActivity activity = open(998);
        Toolbar toolbar = activity.findViewById(ViewRes.toolbar);
        // Before any detail arrives, the toolbar shows the placeholder title "Detail".
        assertEquals("Detail", toolbar.getTitle().toString());

        shadowOf(Looper.getMainLooper()).idle();
        // The up arrow is the toolbar's ImageButton child, so clicking each ImageButton child
        // presses it.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertTrue("Up closes the screen", activity.isFinishing());
    }

    @Test
    public void downloadPausesAndResumesFromTheBytesOnDisk() throws Exception {
        // RootShell is reset so the installed() checks below start from a known state.
        RootShell.reset(false);
        AppDetailActivity activity = open(104);
        Button button = activity.findViewById(ViewRes.detailButton);
        String download = activity.getString(StringRes.download);
        // The button is ready only once the detail is saved and the label reads Download.
        waitUntil(() -> AppPreferences.getAppInfo(104) != null && download.contentEquals(button.getText()));
        AppInfo info = AppPreferences.getAppInfo(104);
        // downloadDir is a private static field read by reflection. The test then writes its
        // partial file where the screen will look.
        Field dir = AppDetailActivity.class.getDeclaredField("downloadDir");
        dir.setAccessible(true);
        File apk = new File((String) dir.get(null), info.getName() + ".apk");
        apk.getParentFile().mkdirs();
        byte[] whole = served(info.getDownloadUrl());
        // The marker is half the served length, filled with 'x'. For 1000 served bytes that is 500
        // bytes. Because the marker differs from the real content, the final checks can tell kept
        // bytes from fetched ones.
        byte[] marker = new byte[whole.length / 2];
        Arrays.fill(marker, (byte) 'x');
        Files.write(apk.toPath(), marker);

        // The download job waits for the manager's lock, so the second tap finds it unfinished.
        synchronized (DownloadService.getDownloadManager(activity)) {
            button.performClick();
            button.performClick();
        }
        // Holding the lock makes the second tap a pause, so the label ends at Resume.
        waitUntil(() -> activity.getString(StringRes.resume).contentEquals(button.getText()));
        // A paused download must not be listed among the finished "apk" ids.
        assertFalse(AppPreferences.getDownloadIds("apk").contains(104));
        // The third tap resumes the download from the partial file.
        button.performClick();
        waitUntil(() -> activity.getString(StringRes.install).contentEquals(button.getText()));
        byte[] got = Files.readAllBytes(apk.toPath());
        // The final length equals the served length, so only the missing tail was appended. With
        // 1000 bytes, the first 500 stay 'x' and bytes 500 to 999 come from the server.
        assertEquals(whole.length, got.length);
        assertArrayEquals(marker, Arrays.copyOf(got, marker.length));
        assertArrayEquals(Arrays.copyOfRange(whole, marker.length, whole.length),
                Arrays.copyOfRange(got, marker.length, got.length));
        assertTrue(AppPreferences.getDownloadIds("apk").contains(104));
        // A finished download is handed to RootShell for install. The recorded entry carries "="
        // and the file size, which shows the whole file was passed on.
        waitUntil(() -> !RootShell.installed().isEmpty());
        assertTrue(RootShell.installed().get(0).contains("=" + whole.length));
    }

    /**
     * A download that completes while a second screen on the same app exists but is not laid out
     * must still be recorded under "apk" and installed.
     */
    @Test
    public void aCompletionWhileTheRowIsUnboundIsStillRecordedAndInstalled() throws Exception {
        RootShell.reset(false);
        AppDetailActivity activity = open(106);
        Button button = activity.findViewById(ViewRes.detailButton);
        waitUntil(() -> activity.getString(StringRes.download).contentEquals(button.getText()));
        DownloadManager manager = DownloadService.getDownloadManager(activity);
        synchronized (manager) {
            button.performClick();
            button.performClick();
        }
        waitUntil(() -> activity.getString(StringRes.resume).contentEquals(button.getText()));

        // a screen opened again on the paused download, created but not yet laid out
        Robolectric.buildActivity(AppDetailActivity.class, activity.getIntent()).create();
        // The resume goes straight through the manager. The task id is the app id as a string,
        // "106".
        manager.resumeTask(manager.getDownloadById("106"));
        waitUntil(() -> AppPreferences.getDownloadIds("apk").contains(106));
        waitUntil(() -> !RootShell.installed().isEmpty());
    }

    @Test
    public void buttonIsDisabledWithoutUrlAndOpensAnInstalledApp() throws Exception {
        // A saved record with only an id and a name has no download URL. The screen shows it from
        // preferences with its button disabled.
        AppPreferences.saveAppInfo(GSONUtil.fromJson("{\"id\":999,\"name\":\"Cached\"}", AppInfo.class));
        AppDetailActivity cached = open(999);
        // The title is asserted before any wait, so it must come from the saved record.
        assertEquals("Cached", cached.getSupportActionBar().getTitle().toString());
        waitUntil(() -> "Cached".equals(text(cached, ViewRes.detailCount)));
        assertFalse(cached.findViewById(ViewRes.detailButton).isEnabled());

        // Once the shadow package manager knows a package by that name, app 201 counts as
        // installed. Its button reads Open and launches that package's MainActivity.
        PackageInfo pkg = new PackageInfo();
        pkg.packageName = "net.catalog.blocks";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pkg);
        AppDetailActivity activity = open(201);
        Button button = activity.findViewById(ViewRes.detailButton);
        waitUntil(() -> activity.getString(StringRes.open).contentEquals(button.getText()));
        button.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("net.catalog.blocks.MainActivity", started.getComponent().getClassName());
    }

    @Test
    public void rewardUnlocksTheDownload() throws Exception {
        // App 105 is recorded as downloaded before app 103 opens. With that record present, the
        // button for 103 asks for an ad.
        AppPreferences.addDownloadId("apk", 105);
        AppDetailActivity activity = open(103);
        Button button = activity.findViewById(ViewRes.detailButton);
        waitUntil(() -> activity.getString(StringRes.watchAd).contentEquals(button.getText()));

        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        androidx.appcompat.app.AlertDialog dialog =
                (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming the dialog must turn the label to Download and record the reward for app 103
        // under "apk".
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> activity.getString(StringRes.download).contentEquals(button.getText()));
        assertTrue(AppPreferences.isRewardShown("apk", 103));
    }
}
