/*
 * Strips a file name's last dot and what follows, so "a.tar.gz" gives "a.tar", while a name with
 * no dot yields an empty string.
 */
package app.io;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

abstract class FileNameBase extends FileBase {
    static public String getNameWithoutExtension(File file) {
        Intrinsics.checkNotNullParameter(file, "<this>");
        String name = file.getName();
        Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
        return StringsKt.substringBeforeLast(name, '.', "");
    }
}
