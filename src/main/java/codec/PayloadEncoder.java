/*
 * Encodes a string as URL-safe Base64 of its UTF-8 bytes with no line breaks; null encodes as an
 * empty string.
 */
package codec;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Transport encoding of a header payload: the UTF-8 bytes as URL-safe Base64 on one line.
 */
public final class PayloadEncoder {

    private PayloadEncoder() {
    }

    public static String encode(String payload) {
        if (payload == null) {
            return "";
        }
        // URL_SAFE writes '-' and '_' in place of '+' and '/', and NO_WRAP keeps the result on one
        // line.
        return Base64.encodeToString(payload.getBytes(StandardCharsets.UTF_8),
                Base64.NO_WRAP | Base64.URL_SAFE);
    }
}
