package app.games.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import base.ActivityTracker;
import cache.CacheStore;
import startup.StartupInitializer;
import stubserver.StubApiServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = ActivityTracker.class)
public class HomeTabsTest {

    private AppCompatActivity activity;

    @BeforeClass
    public static void server() {
        StubApiServer.start();
    }

    @Before
    public void setUp() {
        StartupInitializer.init(ActivityTracker.getInstance());
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    private void show(Fragment fragment) {
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(what, done.getAsBoolean());
    }

    private static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void categoriesLoadOnAFreshInstallAndATapOpensTheList() throws Exception {
        CategoriesFragment fragment = CategoriesFragment.newInstance(1, true, true);
        show(fragment);
        RecyclerView list = (RecyclerView) fragment.getView();
        await("categories shown", () -> count(list) == 1);
        await("categories cached", () -> CacheStore.getInstance().contains("categories_1"));

        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.bribevex.games.home.AppListActivity", started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("cgId", 0));
        assertEquals("Tools", started.getStringExtra("title"));
    }
}
