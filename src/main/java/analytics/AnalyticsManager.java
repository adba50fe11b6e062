/*
 * Writes each event as one info line tagged "Analytics": the name, then the parameters or "{}"
 * when they are null. One eager shared instance serves every caller.
 */
package analytics;

import android.os.Bundle;
import android.util.Log;

/**
 * The app's event log. Events go to the device log; there is no analytics service here.
 */
public class AnalyticsManager {

    private static final AnalyticsManager INSTANCE = new AnalyticsManager();

    public static AnalyticsManager getInstance() {
        return INSTANCE;
    }

    public void logEvent(String name, Bundle params) {
        Log.i("Analytics", name + " " + (params == null ? "{}" : params.toString()));
    }
}
