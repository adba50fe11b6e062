/*
 * Tests the list screen for a category or a tag against the stub server. await polls like the
 * detail tests' helper, but advances the main looper clock 50 ms per round and then 3 s so delayed
 * callbacks and animations run. failLoadMore makes a single load-more fail and is shared with the
 * search and ROM grid tests. open runs StartupInitializer before building the activity, and the
 * title extra becomes "List " plus the id.
 */
package com.bribevex.games.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;


import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.api.AppApi;
import res.R;
import startup.StartupInitializer;
import stubserver.StubApiServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppListActivityTest {

    @BeforeClass
    public static void startServer() {
        StubApiServer.start();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // The loop runs at most 200 rounds of a 25 ms sleep, about 5 s of real time. Each round
        // also advances the looper clock by 50 ms, so delayed posts run too.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue("timed out", done.getAsBoolean());
        // let the refresh layout's finish animations end
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    /** A pull-up whose request the stand-in server answers with 404: AppApi points at a path it lacks. */
    public static void failLoadMore(SmartRefreshLayout layout) throws Exception {
        // The toast count is taken first, so the wait below needs a new toast and an older one
        // cannot satisfy it.
        int toasts = ShadowToast.shownToastCount();
        // baseUrl is a private static field of AppApi, set by reflection so the next request goes
        // to a path the server lacks.
        Field baseUrl = AppApi.class.getDeclaredField("baseUrl");
        baseUrl.setAccessible(true);
        baseUrl.set(null, StubApiServer.baseUrl() + "offline/");
        try {
            // autoLoadMore returns true here only if a load actually started.
            assertTrue(layout.autoLoadMore());
            await(() -> ShadowToast.shownToastCount() > toasts);
        } finally {
            // The URL is restored in finally, so a timed-out wait still leaves the working server
            // for the requests that follow.
            baseUrl.set(null, StubApiServer.baseUrl());
        }
    }

    private static AppListActivity open(String extra, int id) {
        StartupInitializer.init(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppListActivity.class)
                .putExtra(extra, id).putExtra("title", "List " + id);
        return Robolectric.buildActivity(AppListActivity.class, intent).setup().get();
    }

    @Test
    public void categoryPagesToTheLast_tapOpensDetail_upCloses() throws Exception {
        AppListActivity activity = open("cgId", 1);
        RecyclerView list = activity.binding.list;
        // Category 1 fills a first page of 12 items.
        await(() -> count(list) == 12);
        assertEquals("List 1", activity.getSupportActionBar().getTitle());

        assertTrue(activity.binding.refreshLayout.autoLoadMore());
        // Page 2 adds one item for a total of 13. After this last page, autoLoadMore returns
        // false.
        await(() -> count(list) == 13);
        assertFalse("the last page turns load more off", activity.binding.refreshLayout.autoLoadMore());

        // The first row is app 101, so tapping it opens its detail screen with appId 101.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.bribevex.games.AppDetailActivity", detail.getComponent().getClassName());
        assertEquals(101, detail.getIntExtra("appId", 0));

        // The home menu item finishes the list screen.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFailedLoadMoreIsAskedForAgain() throws Exception {
        AppListActivity activity = open("cgId", 1);
        await(() -> count(activity.binding.list) == 12);
        failLoadMore(activity.binding.refreshLayout);
        // A failed page is not skipped. The next load more requests page 2 again and reaches 13.
        assertTrue("page 2 failed, load more asks for it again", activity.binding.refreshLayout.autoLoadMore());
        await(() -> count(activity.binding.list) == 13);
        assertFalse("the last page turns load more off", activity.binding.refreshLayout.autoLoadMore());
    }

    @Test
    public void tagShowsItsAppsOnOnePage() throws Exception {
        AppListActivity activity = open("tagId", 2);
        // A tag's 4 apps arrive on one page, so load more is off from the start.
        await(() -> count(activity.binding.list) == 4);
        assertFalse(activity.binding.refreshLayout.autoLoadMore());
    }

    @Test
    public void unknownCategoryShowsTheServerMessage() throws Exception {
        // For an unknown category, the server's message is shown as a toast.
        open("cgId", 99);
        await(() -> "Category not found: 99".equals(ShadowToast.getTextOfLatestToast()));
    }
}
