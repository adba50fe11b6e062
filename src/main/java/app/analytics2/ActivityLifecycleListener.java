/*
 * Declares lifecycle callbacks for an activity; creation and saved-state callbacks also carry a
 * Bundle.
 */
package app.analytics2;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.i2_2;

/**
 * Shared activity lifecycle contract.
 */
public interface ActivityLifecycleListener {

    void onResume(i2_2 activity);

    void onStart(i2_2 activity);

    void onCreate(i2_2 activity, Bundle bundle);

    void onStop(i2_2 activity);

    void onSaveState(i2_2 activity, Bundle outState);
}
