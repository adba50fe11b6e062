/*
 * Checks that installing an .XAPK archive unpacks it into the cache directory and installs each
 * APK inside it through the su stub. RootShell sets the stub and reads back what it installed.
 */
package com.bribevex.games.util;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.fendavo.lib.RootShell;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppInstallerTest {

    @Test
    public void xapkIsUnpackedAndEachApkInstalled() throws Exception {
        // reset(false) clears earlier installs and lets su grant root.
        RootShell.reset(false);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File xapk = new File(activity.getCacheDir(), "Game.XAPK");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(xapk))) {
            for (String name : new String[] {"manifest.json", "com.game.apk", "config.arm64_v8a.apk"}) {
                zip.putNextEntry(new ZipEntry(name));
                // Each entry holds its own name as bytes, so an installed split's size equals its
                // name length: com.game.apk gives 12.
                zip.write(name.getBytes());
            }
        }
        AppInstaller.install(activity, xapk.getPath());
        // The two .apk entries give two log lines, and manifest.json adds none.
        RootShell.waitFor(() -> RootShell.installed().size() == 2);
        assertTrue(RootShell.installed().toString().contains("00_com.game.apk=12 "));
        // The archive is unpacked into a folder named after it without the extension, here Game.
        assertTrue(new File(activity.getCacheDir(), "Game/config.arm64_v8a.apk").isFile());
    }
}
