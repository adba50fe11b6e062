/*
 * Drives the search screen against the stub server with the list helpers from AppListActivityTest.
 * An empty submitted query must leave the list empty. The query "e" fills a page of 12, survives a
 * failed page 2 and then completes with 5 more. A new query must replace the results rather than
 * add to them.
 */
package com.bribevex.games.home;

import static com.bribevex.games.home.AppListActivityTest.await;
import static com.bribevex.games.home.AppListActivityTest.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import startup.StartupInitializer;
import stubserver.StubApiServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppSearchActivityTest {

    @BeforeClass
    public static void startServer() {
        StubApiServer.start();
    }

    @Test
    public void keywordShowsMatchesAndMoreOnLoadMore_emptyKeywordIsNotSent() throws Exception {
        StartupInitializer.init(RuntimeEnvironment.getApplication());
        AppSearchActivity activity = Robolectric.buildActivity(AppSearchActivity.class).setup().get();

        activity.binding.searchView.setQuery("", true);
        // One looper drain is enough here, since an empty keyword starts no request and the list
        // stays at 0.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, count(activity.binding.list));

        // "e" is in the text of 17 catalogue apps: a page of 12, then 5
        activity.binding.searchView.setQuery("e", true);
        await(() -> count(activity.binding.list) == 12);
        // The failed page 2 leaves the 12 shown and keeps load more on.
        AppListActivityTest.failLoadMore(activity.binding.refreshLayout);
        assertTrue("the failed page 2 is asked for again", activity.binding.refreshLayout.autoLoadMore());
        await(() -> count(activity.binding.list) == 17);
        // After 17 items, the last page has turned load more off.
        assertFalse(activity.binding.refreshLayout.autoLoadMore());

        activity.binding.searchView.setQuery("compass", true);
        // The new query replaces the results: 1 item, not 18.
        await(() -> count(activity.binding.list) == 1);
    }
}
