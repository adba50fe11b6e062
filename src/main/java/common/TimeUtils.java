/*
 * Computes elapsed wall-clock milliseconds; a time in the future gives a negative result.
 */
package common;

/**
 * Times in milliseconds of the wall clock.
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    /**
     * The milliseconds from time to now.
     */
    public static long elapsedMillis(long time) {
        return System.currentTimeMillis() - time;
    }
}
