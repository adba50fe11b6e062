/*
 * Public entry point that forwards unchanged to the FileNameBase helper.
 */
package app.io;

import java.io.File;

public abstract class FileUtils extends FileNameBase {
    public static String getNameWithoutExtension(File file) {
        return FileNameBase.getNameWithoutExtension(file);
    }
}
