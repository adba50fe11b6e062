/*
 * Controls the su stub through files in DIR. reset clears the install log and sets or removes the
 * refuse flag, installed reads the log back, and waitFor polls a condition while running the main
 * looper. Tests call reset before starting the code under test, because the flag decides whether
 * su grants root.
 */
package com.fendavo.lib;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

/** Drives the stand-in stubs/bin/su that the pom puts first on PATH (state under SU_STUB_DIR). */
public final class RootShell {
    /**
     * Falls back to su-stub under the JVM temp directory when SU_STUB_DIR is unset; the su stub
     * has to use the same folder for the tests to see its files.
     */
    public static final File DIR = new File(System.getenv().getOrDefault("SU_STUB_DIR",
            System.getProperty("java.io.tmpdir") + "/su-stub"));

    /** Forgets earlier installs; {@code refuse} makes su deny root. */
    public static void reset(boolean refuse) throws Exception {
        // The folder is created first so createNewFile below has somewhere to write; deleting a
        // file that is absent simply returns false.
        DIR.mkdirs();
        new File(DIR, "installed.log").delete();
        File flag = new File(DIR, "refuse");
        if (refuse) flag.createNewFile(); else flag.delete();
    }

    /** One line per committed session: "installed <id>: <split>=<bytes> ...". */
    public static List<String> installed() {
        File log = new File(DIR, "installed.log");
        try {
            // A missing log means nothing has been installed yet and gives an empty list.
            return log.exists() ? Files.readAllLines(log.toPath()) : Collections.emptyList();
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** Waits (bounded) for background work such as su or a download, running the main looper. */
    public static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Runs at most 400 rounds of 25 ms (about ten seconds); the final assertion fails the test
        // if the condition still does not hold.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        org.junit.Assert.assertTrue(done.getAsBoolean());
    }

    private RootShell() {
    }
}
