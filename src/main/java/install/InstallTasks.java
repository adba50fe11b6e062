/*
 * Extracts every .apk entry of an .xapk zip into a folder beside it, named by FileUtils from the
 * file name, then wraps the file and that folder in an ApkDirInstaller. Failing to make the folder
 * or to read the zip returns null, as does a zip that holds no APK.
 */
package install;

import android.util.Log;

import app.install.ApkDirInstaller;
import app.install.FileUtils;
import app.install.InstallTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** Turns an .xapk (a zip of APKs) into an install task over the folder it is unpacked into. */
public abstract class InstallTasks {

    /** Unpacks the APKs of the .xapk next to it; null when it cannot be read or holds no APK. */
    public static InstallTask createTask(String filePath) {
        File dir = new File(new File(filePath).getParentFile(), FileUtils.getFileNameWithoutExtension(filePath));
        if (!FileUtils.ensureDir(dir)) {
            return null;
        }
        int count = 0;
        try (ZipFile zip = new ZipFile(filePath)) {
            for (ZipEntry entry : java.util.Collections.list(zip.entries())) {
                // Only the last path segment of an entry is kept, so APKs in subfolders land flat
                // in dir, and entries that share a name overwrite each other.
                String name = new File(entry.getName()).getName();
                if (entry.isDirectory() || !name.endsWith(".apk")) {
                    continue;
                }
                try (InputStream in = zip.getInputStream(entry);
                     OutputStream out = new FileOutputStream(new File(dir, name))) {
                    byte[] buf = new byte[16384];
                    int len;
                    while ((len = in.read(buf)) != -1) {
                        out.write(buf, 0, len);
                    }
                }
                // count rises only after an entry is fully copied; an exception midway returns
                // null and leaves the files copied so far in dir.
                count++;
            }
        } catch (Exception e) {
            Log.e("InstallTasks", "unpack xapk failed: " + filePath, e);
            return null;
        }
        return count == 0 ? null : new ApkDirInstaller(filePath, dir);
    }
}
