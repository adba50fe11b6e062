/*
 * Robolectric tests of InstallActivity, which takes APK paths from the apk_path string-list extra
 * and installs them. It installs through root via the su stub and, when su refuses, through a
 * PackageInstaller session whose result comes back to the activity as a new intent. Each test
 * calls RootShell.reset before starting the activity, because setup already begins the install and
 * the refuse flag decides the path. StagingSession turns setStagingProgress into a no-op so a
 * session can be committed under Robolectric.
 */
package com.fendavo.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.content.res.Configuration;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPackageInstaller;
import org.robolectric.shadows.ShadowToast;

import app.install.StringIds;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = InstallActivityTest.StagingSession.class)
public class InstallActivityTest {

    /** Robolectric's session leaves setStagingProgress to a binder it does not have. */
    @Implements(PackageInstaller.Session.class)
    public static class StagingSession extends ShadowPackageInstaller.ShadowSession {
        @Implementation
        protected void setStagingProgress(float progress) {
        }
    }

    /**
     * Writes one temp file per name, containing "apk " plus the name, and starts the activity with
     * their absolute paths in the order given.
     */
    private ActivityController<InstallActivity> start(String... names) throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        for (String name : names) {
            // createTempFile takes the name as a suffix, which gives paths like split123base.apk;
            // the regex in the split test relies on this.
            File apk = File.createTempFile("split", name);
            Files.write(apk.toPath(), ("apk " + name).getBytes());
            paths.add(apk.getAbsolutePath());
        }
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), InstallActivity.class)
                .putStringArrayListExtra("apk_path", paths);
        return Robolectric.buildActivity(InstallActivity.class, intent).setup();
    }


    @Test
    public void installsSplitSetAsOneRootSession() throws Exception {
        RootShell.reset(false);
        InstallActivity activity = start("base.apk", "config.arm64.apk").get();
        RootShell.waitFor(activity::isFinishing);
        assertEquals(1, RootShell.installed().size());
        String line = RootShell.installed().get(0);
        // Both splits sit on one log line, so they went in as one session. They are numbered 00_
        // and 01_ in the order passed, and each carries its size: "apk base.apk" is 12 bytes and
        // "apk config.arm64.apk" is 20.
        assertTrue(line, line.matches("installed \\d+: 00_split\\S*base\\.apk=\\d+ 01_split\\S*config\\.arm64\\.apk=\\d+ "));
        assertEquals(activity.getString(StringIds.installSuccess), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rootRefusedFallsBackToSessionAndReportsItsFailure() throws Exception {
        // With reset(true), su refuses root, so the activity has to use a PackageInstaller
        // session.
        RootShell.reset(true);
        ActivityController<InstallActivity> controller = start("base.apk");
        InstallActivity activity = controller.get();
        // the committed session sends its result to InstallActivity through the PendingIntent
        RootShell.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.fendavo.common.SESSION_API_PACKAGE_INSTALLED", result.getAction());
        // Nothing reached the root log, which shows the install went through the session.
        assertTrue(RootShell.installed().isEmpty());
        // The test sets the failure status itself, and controller.newIntent delivers the intent to
        // the activity's onNewIntent, which ends the screen with the failure message.
        controller.newIntent(result.putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE));
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(StringIds.installFailed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anApkThatCannotBeReadEndsTheScreenWithAFailure() throws Exception {
        RootShell.reset(true);
        // The path does not exist, so the APK cannot be read; the screen must still finish and
        // report failure rather than stay open.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), InstallActivity.class)
                .putStringArrayListExtra("apk_path", new ArrayList<>(Arrays.asList("/missing/base.apk")));
        InstallActivity activity = Robolectric.buildActivity(InstallActivity.class, intent).setup().get();
        RootShell.waitFor(activity::isFinishing);
        assertEquals(activity.getString(StringIds.installFailed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void turningTheDeviceMidInstallKeepsTheOneInstall() throws Exception {
        RootShell.reset(false);
        ActivityController<InstallActivity> controller = start("base.apk");
        InstallActivity activity = controller.get();
        // Copies the current configuration and changes only the orientation, so the change is a
        // plain rotation.
        Configuration turned = new Configuration(activity.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(turned);
        // The same instance means the running activity got the change instead of being recreated,
        // so the install it started keeps going.
        assertSame(activity, controller.get());
        RootShell.waitFor(activity::isFinishing);
        // A single log line shows the rotation did not start a second install.
        assertEquals(1, RootShell.installed().size());
    }
}
