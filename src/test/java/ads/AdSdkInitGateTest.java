/*
 * Checks the ordering AdSdkInitGate keeps. Tasks given before init wait, and init runs the waiting
 * tasks only for activities that are not finishing. After init, a task runs once the main looper
 * is idled.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdSdkInitGateTest {

    @Test
    public void tasksWaitForSdkInitThenRunOnlyForLiveActivities() {
        // A fresh gate rather than INSTANCE, so the shared gate opened by other tests cannot make
        // these tasks run at once.
        AdSdkInitGate gate = new AdSdkInitGate();
        Activity live = Robolectric.buildActivity(Activity.class).setup().get();
        Activity closed = Robolectric.buildActivity(Activity.class).setup().get();
        List<Activity> ran = new ArrayList<>();

        gate.runWithActivity(live, "live", ran::add);
        gate.runWithActivity(closed, "closed", ran::add);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("nothing runs before the SDK is initialised", ran.isEmpty());

        // closed finishes after it was queued but before init, showing that the activity is
        // checked when the task would run, not when it was queued.
        closed.finish();
        gate.init(RuntimeEnvironment.getApplication());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ran.size());
        assertEquals(live, ran.get(0));

        // once open, a task runs on the next main-looper turn
        gate.runWithActivity(live, "later", ran::add);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ran.size());
    }
}
