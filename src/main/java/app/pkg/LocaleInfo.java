/*
 * Reads the JVM default locale on every call, so either value follows locale changes and may be
 * empty.
 */
package app.pkg;

import java.util.Locale;

/**
 * The device's language and country.
 */
public final class LocaleInfo {

    private LocaleInfo() {
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }
}
