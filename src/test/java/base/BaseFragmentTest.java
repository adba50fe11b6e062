package base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = ActivityTracker.class)
public class BaseFragmentTest {

    public static class Recording extends BaseFragment {
        final List<String> events = new ArrayList<>();

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            return new FrameLayout(inflater.getContext());
        }

        @Override
        protected void onFragmentViewCreated(View view, Bundle savedInstanceState) {
            events.add("view");
        }

        @Override
        protected void onFragmentResume() {
            events.add("resume");
        }

        @Override
        protected void onFragmentDestroyView() {
            events.add("destroy");
        }
    }

    private static Recording add(FragmentActivity activity, boolean lazy, Lifecycle.State max) {
        Recording fragment = new Recording();
        fragment.setArguments(BaseFragment.createArgs(lazy));
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).setMaxLifecycle(fragment, max).commitNow();
        return fragment;
    }

    @Test
    public void lazyFragmentCreatesItsViewOnFirstResumeOnly() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Recording lazy = add(activity, true, Lifecycle.State.STARTED);
        Recording eager = add(activity, false, Lifecycle.State.STARTED);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(), lazy.events);
        assertEquals(List.of("view"), eager.events);

        for (Recording f : new Recording[]{lazy, eager}) {
            activity.getSupportFragmentManager().beginTransaction()
                    .setMaxLifecycle(f, Lifecycle.State.RESUMED).commitNow();
        }
        activity.getSupportFragmentManager().beginTransaction()
                .setMaxLifecycle(lazy, Lifecycle.State.STARTED).commitNow();
        activity.getSupportFragmentManager().beginTransaction()
                .setMaxLifecycle(lazy, Lifecycle.State.RESUMED).commitNow();
        activity.getSupportFragmentManager().beginTransaction().remove(lazy).commitNow();

        assertEquals(List.of("view", "resume", "resume", "destroy"), lazy.events);
        assertEquals(List.of("view", "resume"), eager.events);
    }
}
