/*
 * Tests the ROM detail screen against the stub server, reusing waitUntil, text and served from
 * AppDetailActivityTest. open passes the id as the "romId" extra and waits until the ROM is saved
 * in AppPreferences, so a test can read it back. The tests check the shown fields, a paused
 * download that resumes onto a half-written file and is recorded under "rom", and an Open button
 * that first offers the emulator's detail and, once the emulator is installed, starts it.
 */
package com.bribevex.games;

import static com.bribevex.games.AppDetailActivityTest.served;
import static com.bribevex.games.AppDetailActivityTest.text;
import static com.bribevex.games.AppDetailActivityTest.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.bribevex.games.model.KawaksRom;
import com.bribevex.games.util.AppPreferences;
import com.ixuea.android.downloader.DownloadService;
import com.ixuea.android.downloader.domain.DownloadInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;

import app.detail2.AppInfoDialog;
import app.res.ViewRes;
import res.R;
import stubserver.StubApiServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class RomDetailActivityTest {

    @BeforeClass
    public static void startServer() {
        StubApiServer.start();
    }

    /**
     * Returns the controller rather than the activity, so a test can pause and resume the screen.
     */
    private static ActivityController<RomDetailActivity> open(int romId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RomDetailActivity.class).putExtra("romId", romId);
        ActivityController<RomDetailActivity> controller = Robolectric.buildActivity(RomDetailActivity.class, intent).setup();
        waitUntil(() -> AppPreferences.getRom(romId) != null);
        return controller;
    }

    /** The screen's ROM folder is fixed when its class loads, so it is read from there. */
    private static File romFile(KawaksRom rom) throws Exception {
        Field dir = RomDetailActivity.class.getDeclaredField("romDirPath");
        dir.setAccessible(true);
        // The folder is created so the test can write a file before the screen has made it. The
        // file is named after the ROM driver with ".zip".
        new File((String) dir.get(null)).mkdirs();
        return new File((String) dir.get(null), rom.getRomDriver() + ".zip");
    }

    @Test
    public void showsRomDetail() throws Exception {
        RomDetailActivity activity = open(301).get();
        waitUntil(() -> "Metal Knights".equals(text(activity, ViewRes.detailCount)));
        assertEquals("CPS2", text(activity, ViewRes.detailPrice));
        assertEquals("mknights", text(activity, ViewRes.detailRating));
        assertTrue(text(activity, ViewRes.detailChipSecond).length() > 0);
        assertTrue(activity.findViewById(ViewRes.image).isShown());
    }

    @Test
    public void pausedDownloadResumesFromDiskAndIsRecordedWhenComplete() throws Exception {
        RomDetailActivity activity = open(302).get();
        KawaksRom rom = AppPreferences.getRom(302);
        Button button = activity.findViewById(ViewRes.detailButton);
        byte[] whole = served(rom.getDownloadUrl());
        byte[] marker = new byte[whole.length / 2];
        Arrays.fill(marker, (byte) 'x');
        // The half file is already on disk when the label reads Download, so a partial file does
        // not count as downloaded.
        Files.write(romFile(rom).toPath(), marker);
        waitUntil(() -> activity.getString(R.string.text_download).contentEquals(button.getText()));

        // The download job waits for the manager's lock, so the second tap finds it unfinished.
        synchronized (DownloadService.getDownloadManager(activity)) {
            button.performClick();
            button.performClick();
        }
        // The download task's id is "ROM_" followed by the ROM id.
        DownloadInfo task = DownloadService.getDownloadManager(activity).getTask("ROM_302");
        // The test waits on the task's own status and then drains the looper, so the label check
        // sees the update posted after the pause.
        waitUntil(() -> task.getStatus() == DownloadInfo.STATUS_PAUSED);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.resume), button.getText().toString());
        // A paused ROM download must not be listed among the finished "rom" ids.
        assertFalse(AppPreferences.getDownloadIds("rom").contains(302));

        button.performClick();
        // A finished ROM download turns the label to Open rather than Install.
        waitUntil(() -> activity.getString(R.string.text_open).contentEquals(button.getText()));
        byte[] got = Files.readAllBytes(romFile(rom).toPath());
        assertArrayEquals(marker, Arrays.copyOf(got, marker.length));
        assertArrayEquals(Arrays.copyOfRange(whole, marker.length, whole.length),
                Arrays.copyOfRange(got, marker.length, got.length));
        assertTrue(AppPreferences.getDownloadIds("rom").contains(302));
    }

    @Test
    public void openOffersTheEmulatorThenStartsIt() throws Exception {
        // The emulator's app info is fetched first, because the Open dialog below relies on it.
        AppInfoDialog.instance.fetchAppInfo();
        waitUntil(() -> AppInfoDialog.instance.getAppInfo() != null);
        ActivityController<RomDetailActivity> controller = open(303);
        KawaksRom rom = AppPreferences.getRom(303);
        // The full served file is written after the screen has opened. Pausing and resuming makes
        // the screen check the disk again and show Open.
        Files.write(romFile(rom).toPath(), served(rom.getDownloadUrl()));
        RomDetailActivity shown = controller.pause().resume().get();
        Button button = shown.findViewById(ViewRes.detailButton);
        waitUntil(() -> shown.getString(R.string.text_open).contentEquals(button.getText()));

        // Without the emulator installed, Open shows a dialog. Its positive button starts a detail
        // screen for app 210.
        button.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent detail = shadowOf(shown).getNextStartedActivity();
        assertEquals(210, detail.getIntExtra("appId", 0));

        // Once a package with the emulator's name is installed, the same button launches its
        // MainActivity directly.
        PackageInfo emulator = new PackageInfo();
        emulator.packageName = "net.catalog.arcade";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(emulator);
        button.performClick();
        Intent started = shadowOf(shown).getNextStartedActivity();
        assertEquals("net.catalog.arcade.MainActivity", started.getComponent().getClassName());
    }
}
