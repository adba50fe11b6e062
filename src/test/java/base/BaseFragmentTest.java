/*
 * Checks BaseFragment's lazy view inside a ViewPager2. Recording logs the view, resume and destroy
 * hooks. Two Recording fragments are placed in a pager through TabPagerAdapter: the first shows at
 * once, while the second has createArgs(true) and is built offscreen. The test flips between
 * pages, removes the second fragment, and compares each log.
 */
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
import androidx.viewpager2.widget.ViewPager2;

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
        /**
         * One word per hook call, in order, so a repeated hook shows up twice.
         */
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

    @Test
    public void pagerPagesCreateTheirLazyViewWhenFirstShown() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Recording first = new Recording();
        first.setArguments(BaseFragment.createArgs(false));
        Recording second = new Recording();
        second.setArguments(BaseFragment.createArgs(true));
        ViewPager2 pager = new ViewPager2(activity);
        // A limit of 1 makes the pager build page 1 while page 0 shows, so an empty log for second
        // proves its view waits until shown.
        pager.setOffscreenPageLimit(1);
        activity.setContentView(pager);
        pager.setAdapter(new TabPagerAdapter(activity, new BaseFragment[]{first, second}));
        idle(pager);
        assertEquals(List.of("view", "resume"), first.events);
        assertEquals(List.of(), second.events);

        // Visits page 1, page 0, then page 1 again: the view is created only once, while resume
        // runs on every show.
        pager.setCurrentItem(1, false);
        idle(pager);
        pager.setCurrentItem(0, false);
        idle(pager);
        pager.setCurrentItem(1, false);
        idle(pager);
        assertEquals(List.of("view", "resume", "resume"), second.events);

        // Removing the fragment destroys its view, which must log destroy exactly once.
        activity.getSupportFragmentManager().beginTransaction().remove(second).commitNow();
        assertEquals(List.of("view", "resume", "resume", "destroy"), second.events);
    }

    private static void idle(View view) {
        // Idles, lays out at 480×800, then idles again. ViewPager2 creates pages during layout,
        // and the fragment work this triggers runs from the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
