/*
 * Static helpers over files and paths: existence checks that accept null, directory creation
 * passed on to app.install.FileUtils, size formatting in 1024-based units, and name and extension
 * extraction that works on plain paths and URLs alike.
 */
package common;

import android.net.Uri;

import java.io.File;
import java.util.Locale;

/**
 * File checks, names and sizes.
 */
public final class FileUtils {

    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    private FileUtils() {
    }

    public static boolean exists(File file) {
        return file != null && file.exists();
    }

    public static boolean pathExists(String path) {
        return path != null && !path.isEmpty() && new File(path).exists();
    }

    public static boolean createDirectories(String path) {
        return app.install.FileUtils.createDirs(path);
    }

    /**
     * 1024 based, one decimal from KB on: 512 gives "512 B", 1536 gives "1.5 KB".
     */
    public static String formatSize(long bytes) {
        if (bytes < 1024) return bytes + " B";
        double size = bytes;
        int unit = 0;
        // The loop stops at TB, so larger sizes print as multiples of TB; for example, 1024 TB
        // gives "1024.0 TB".
        while (size >= 1024 && unit < UNITS.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f %s", size, UNITS[unit]);
    }

    /**
     * The last path segment of a path or URL (query and fragment left out); empty when there is
     * none.
     */
    public static String getFileNameFromUrl(String url) {
        if (url == null) return "";
        // Only strings with a scheme are parsed as URIs, which drops query and fragment; a plain
        // path keeps everything after its last slash.
        String path = url.contains("://") ? Uri.parse(url).getPath() : url;
        if (path == null) return "";
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * The text after the last dot of the file name, without the dot; empty when there is none.
     */
    public static String getExtension(String pathOrUrl) {
        String name = getFileNameFromUrl(pathOrUrl);
        int dot = name.lastIndexOf('.');
        // Example: "a.tar.gz" gives "gz", and "README" gives an empty string.
        return dot < 0 ? "" : name.substring(dot + 1);
    }
}
