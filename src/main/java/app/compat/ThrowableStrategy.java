package app.compat;

import java.lang.reflect.Field;

import kotlin.internal.PlatformImplementations;
import kotlin.jvm.internal.Intrinsics;

/**
 * Adds suppressed exceptions on runtimes that support it.
 */
public abstract class ThrowableStrategy extends PlatformImplementations {

    private static final class SdkVersion {
        public static final SdkVersion INSTANCE = new SdkVersion();

        /**
         * Read once at class initialisation; never refreshed.
         */
        public static final Integer SDK_INT = readSdkInt();

        // Reads Build.VERSION.SDK_INT by reflection; null when unavailable or not positive.
        private static Integer readSdkInt() {
            Integer result = null;
            try {
                // Reflection lets this run on JVMs without android.os.Build. Any failure leaves
                // the result null.
                Class buildVersionClass = Class.forName("android.os.Build$VERSION");
                Field sdkIntField = buildVersionClass.getField("SDK_INT");
                Object sdkIntValue = sdkIntField.get(null);

                if (sdkIntValue instanceof Integer) {
                    result = (Integer) sdkIntValue;
                }
            } catch (Throwable th) {

            }

            // Zero or negative values are treated as unknown (null).
            return result != null && result.intValue() > 0 ? result : null;
        }
    }

    // Returns true when runtime SDK is unknown or matches or exceeds the requested minimum.
    private final boolean isAtLeastSdk(int minSdk) {
        Integer currentSdk = SdkVersion.SDK_INT;
        // An unknown SDK counts as new enough, so a plain JVM uses addSuppressed.
        return currentSdk == null || currentSdk.intValue() >= minSdk;
    }

    // Forwards exception to addSuppressed on newer runtimes, otherwise falls back to legacy strategy.
    @Override
    public void addSuppressed(Throwable cause, Throwable exception) {
        Intrinsics.checkNotNullParameter(cause, "cause");
        Intrinsics.checkNotNullParameter(exception, "exception");

        // Throwable.addSuppressed exists on Android from API 19.
        if (isAtLeastSdk(19)) {
            cause.addSuppressed(exception);
        } else {
            super.addSuppressed(cause, exception);
        }
    }
}
