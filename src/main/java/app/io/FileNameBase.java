package app.io;

import java.io.File;

import qb.m_2;

import xb.g_2;

abstract class FileNameBase extends FileBase {
    /**
     * Works only on getName(), so parent directories never affect the result.
     */
    static public String getNameWithoutExtension(File file) {
        m_2.f(file, "<this>");
        String name = file.getName();
        m_2.e(name, "getName(...)");
        return g_2.d0(name, '.', "");
    }
}
