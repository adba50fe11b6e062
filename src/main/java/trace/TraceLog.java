/*
 * Writes debug log lines under the tag Trace, suffixed with @ and SystemClock.elapsedRealtime(), a
 * clock that also counts deep sleep.
 */
package trace;

import android.os.SystemClock;
import android.util.Log;

/**
 * Start-up trace lines, each stamped with the milliseconds since boot, so the gaps between two
 * lines give the time a step took.
 */
public final class TraceLog {

    private static final String TAG = "Trace";

    private TraceLog() {
    }

    public static void log(String message) {
        Log.d(TAG, message + " @" + SystemClock.elapsedRealtime());
    }
}
