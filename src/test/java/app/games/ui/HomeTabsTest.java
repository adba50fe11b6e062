/*
 * Exercises the home-screen fragments against StubApiServer inside a Robolectric activity. It
 * covers category loading and caching, the For You list's refresh and paged load-more, and banners
 * that appear first from the cache and then from the server, where each banner's jump type must
 * act on tap. Each test adds a fragment with show and then polls with await. await alternates real
 * sleeps, which give network threads time, with advancing the main looper clock, which runs posted
 * and delayed UI work. Taps go through adapter view holders, and the Intent each tap starts is
 * read back from the activity's shadow.
 */
package app.games.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.io.File;
import java.util.function.BooleanSupplier;

import app.banner.BannerViewHolder;
import app.download2.DownloadStarter;
import app.res.ViewRes;

import ads.AdSdkInitGate;
import base.ActivityTracker;
import com.bribevex.games.home.AppListActivityTest;
import cache.CacheStore;
import startup.StartupInitializer;
import stubserver.StubApiServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = ActivityTracker.class)
public class HomeTabsTest {

    private AppCompatActivity activity;

    @BeforeClass
    public static void server() {
        // Runs once for the class, so every test's fragments reach the same running server.
        StubApiServer.start();
    }

    @Before
    public void setUp() {
        // Initialises startup with the tracked Application before each test builds its activity.
        StartupInitializer.init(ActivityTracker.getInstance());
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    private void show(Fragment fragment) {
        // commitNow adds the fragment synchronously, so getView returns its view right after show.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
    }

    private static void await(String what, BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds, each sleeping 25 ms and moving the looper clock by 100 ms: about 5 s
        // of real time and 20 s of scheduled time. On timeout the assertion reports what.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(what, done.getAsBoolean());
    }

    private static int count(RecyclerView list) {
        // Counts 0 while no adapter is set, so await can poll before the first load attaches one.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void categoriesLoadOnAFreshInstallAndATapOpensTheList() throws Exception {
        CategoriesFragment fragment = CategoriesFragment.newInstance(1, true, true);
        show(fragment);
        RecyclerView list = (RecyclerView) fragment.getView();
        await("categories shown", () -> count(list) == 1);
        await("categories cached", () -> CacheStore.getInstance().contains("categories_1"));

        // RecyclerView hands out view holders only after a layout pass; without this,
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.bribevex.games.home.AppListActivity", started.getComponent().getClassName());
        // The tapped category passes its id as cgId and its name as title.
        assertEquals(1, started.getIntExtra("cgId", 0));
        assertEquals("Tools", started.getStringExtra("title"));
    }

    @Test
    public void forYouRefreshLoadsPageOneAndLoadMoreAppendsUpToTheLastPage() throws Exception {
        ForYouFragment fragment = ForYouFragment.newInstance(1, false, true);
        show(fragment);
        SmartRefreshLayout refresh = (SmartRefreshLayout) fragment.getView();
        RecyclerView list = refresh.findViewById(ViewRes.refreshRecycler);
        await("page 1 shown", () -> count(list) == 4);
        // The assertion that follows expects load-more to still be allowed after a page has
        // failed, so the failed page is asked for again.
        AppListActivityTest.failLoadMore(refresh);
        assertTrue("the failed page 2 is asked for again", refresh.autoLoadMore());
        await("page 2 appended", () -> count(list) > 4);
        int all = count(list);
        // After page 2 appends there are no further pages, so autoLoadMore must now refuse.
        assertFalse("load-more stops at the last page", refresh.autoLoadMore());

        // Advances the looper 2 s before refreshing so that delayed work left by load-more has
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(refresh.autoRefresh());
        await("page 1 again", () -> count(list) == 4);
        // all is the count after load-more and must be at most 8, that is two pages of four.
        assertTrue(all <= 8);

        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.bribevex.games.home.AppListActivity", started.getComponent().getClassName());
        // The tapped For You item passes its tag id as tagId.
        assertEquals(1, started.getIntExtra("tagId", 0));
    }

    @Test
    @Config(qualifiers = "w360dp-xhdpi")
    public void bannersShowTheCacheThenTheServerCopyAndEachJumpTypeActs() throws Exception {
        // A single cached banner with an empty pic_url and no jump type, stored before the
        // fragment exists so that the first draw can only come from the cache.
        String cached = "[{\"id\":9,\"name\":\"Old\",\"pic_url\":\"\",\"link\":\"101\"}]";
        CacheStore.getInstance().putString("banner_games", cached, 60000L);
        // Sets up the ad SDK gate before the fragment is shown, so the fragment can put an AdView
        // in its ad frame.
        AdSdkInitGate.INSTANCE.init(ActivityTracker.getInstance());
        HomeFragment fragment = HomeFragment.newInstance(false, 2);
        show(fragment);
        RecyclerView list = fragment.getView().findViewById(ViewRes.customList);
        // Straight after show, only the cached banner is listed, which proves the cache is read
        // before the server replies.
        assertEquals(1, count(list));
        tap(list, 0);
        assertNull("a banner with no jump type does nothing", shadowOf(activity).getNextStartedActivity());
        await("server banners shown", () -> count(list) == 3);
        // The cache must be rewritten with the server copy, which contains Block Puzzle.
        assertTrue(CacheStore.getInstance().getString("banner_games").contains("Block Puzzle"));
        ViewGroup adFrame = fragment.getView().findViewById(ViewRes.frame);
        assertTrue("AdMob banner per the ad settings", adFrame.getChildAt(0) instanceof AdView);
        await("AdMob banner loaded", () -> ((ViewGroup) adFrame.getChildAt(0)).getChildCount() == 1);
        // Under w360dp-xhdpi (2x) the screen is 360 × 2 = 720 px wide, the width the loaded ad
        // view must take.
        assertEquals("as wide as the screen", 720, ((ViewGroup) adFrame.getChildAt(0)).getChildAt(0).getLayoutParams().width);

        // banner_games: 402 browser, 403 download, 404 app (id 210)
        String page = StubApiServer.baseUrl() + "files/page/welcome.html";
        // Robolectric resolves no activity for this Intent until one is registered; the fake
        // browser gives the browser-type banner a handler to start.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(page)).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "test.browser";
        browser.activityInfo.name = "test.browser.Main";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(view, browser);
        tap(list, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(page, started.getDataString());

        tap(list, 2);
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.bribevex.games.AppDetailActivity", started.getComponent().getClassName());

        tap(list, 1);
        File apk = new File(DownloadStarter.downloadDir, "Block Puzzle.apk");
        // The download-type banner saves under its name in DownloadStarter.downloadDir, and any
        // non-empty file shows the download ran.
        await("banner APK downloaded", () -> apk.length() > 0);
    }

    private static void tap(RecyclerView list, int position) {
        // Creates and binds a fresh holder for the position instead of relying on laid-out
        // children, so any position can be tapped without a layout pass.
        BannerViewHolder holder = (BannerViewHolder) list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        holder.binding.icon.performClick();
    }
}
