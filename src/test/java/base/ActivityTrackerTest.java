/*
 * Checks ActivityTracker as the test Application. App overrides its init hooks to log the order in
 * which onCreate calls them, and returns false from the analytics and push checks. The test then
 * checks that the current activity is tracked across its lifecycle and that post runs a task on
 * the main thread.
 */
package base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = ActivityTrackerTest.App.class)
public class ActivityTrackerTest {

    public static class App extends ActivityTracker {
        /**
         * Hooks append their names here in the order onCreate calls them.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public boolean shouldInitAnalytics() {
            calls.add("analytics");
            return false;
        }

        @Override
        public boolean shouldInitPush() {
            calls.add("push");
            return false;
        }

        @Override
        protected void onBeforeInit() {
            calls.add("before");
        }

        @Override
        protected void startBackgroundInit() {
            calls.add("background");
        }
    }

    @Test
    public void onCreateRunsTheHooksInOrderAndTracksTheCurrentActivity() {
        // Robolectric creates App from @Config before the test runs, so its onCreate has already
        // happened.
        App app = (App) ActivityTracker.getInstance();
        assertEquals(List.of("before", "analytics", "push", "background"), app.calls);

        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        assertSame(controller.get(), ActivityTracker.getCurrent());
        List<String> ran = new ArrayList<>();
        // Posts from a new thread, then drains the main looper for up to 5 s until the task runs;
        // the thread name it records must be the main looper's.
        new Thread(() -> app.post(() -> ran.add(Thread.currentThread().getName()))).start();
        long end = System.currentTimeMillis() + 5000;
        while (ran.isEmpty() && System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(Looper.getMainLooper().getThread().getName()), ran);

        controller.destroy();
        // Once the activity is destroyed, the tracker holds no current activity.
        assertNull(ActivityTracker.getCurrent());
    }
}
