/*
 * Small path helpers that treat null or whitespace-only paths as absent, returning null, false or
 * an empty string instead of throwing.
 */
package app.install;

import java.io.File;

public abstract class FileUtils {

    /** 确保目录存在，返回是否有效 */
    public static boolean ensureDir(File folder) {
        if (folder == null) return false;
        // An existing path counts as valid only when it is a directory, so a plain file with that
        // name yields false.
        if (folder.exists()) return folder.isDirectory();
        return folder.mkdirs();
    }

    /** 通过路径确保目录存在 */
    public static boolean createDirs(String path) {
        return ensureDir(toFile(path));
    }

    /** 路径转 File，路径为空白时返回 null */
    public static File toFile(String path) {
        return isBlank(path) ? null : new File(path);
    }

    /** 从路径中提取文件名（含扩展名） */
    public static String getFileName(String path) {
        if (isBlank(path)) return "";
        int idx = path.lastIndexOf(File.separator);
        return (idx == -1) ? path : path.substring(idx + 1);
    }

    /** 从 File 中提取文件名（不含扩展名） */
    public static String getFileNameWithoutExtension(File file) {
        return file == null ? "" : getFileNameWithoutExtension(file.getPath());
    }

    /** 从路径中提取文件名（不含扩展名） */
    public static String getFileNameWithoutExtension(String filePath) {
        if (isBlank(filePath)) return "";
        int extIdx = filePath.lastIndexOf('.');
        int pathIdx = filePath.lastIndexOf(File.separator);
        if (pathIdx == -1) {
            // With no separator, "app.apk" gives "app", and a name without a dot is returned
            // unchanged.
            return (extIdx != -1) ? filePath.substring(0, extIdx) : filePath;
        }
        // A dot marks an extension only when it lies after the last separator; for "dir.v2/app"
        // the dot belongs to the directory, so "app" is returned whole.
        if (extIdx != -1 && pathIdx <= extIdx) {
            return filePath.substring(pathIdx + 1, extIdx);
        }
        return filePath.substring(pathIdx + 1);
    }

    private static boolean isBlank(String str) {
        if (str == null) return true;
        for (int i = 0, len = str.length(); i < len; i++) {
            if (!Character.isWhitespace(str.charAt(i))) return false;
        }
        return true;
    }
}
