/*
 * Declares a single callback receiving an event's origin, name, parameters and timestamp.
 */
package app.analytics2;

import android.os.Bundle;

/**
 * Receives logged events.
 */
public interface EventListener {
    void logEvent(String origin, String name, Bundle params,long timestampMillis);
}
