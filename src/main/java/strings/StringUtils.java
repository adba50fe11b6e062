/*
 * A null-safe check that a CharSequence has at least one character.
 */
package strings;

public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isNotEmpty(CharSequence text) {
        return text != null && text.length() > 0;
    }
}
