/*
 * Hosts KawaksFragment in a bare FragmentActivity and checks its ROM grid, its banner list, native
 * ads mixed into the grid, and what a tap on a ROM opens. Before each test, native ads are
 * switched off through a system property, startup init runs, and the cached list pages, ad flags
 * and emulator entry are removed, so the pages come from the stub server. The tab is then added
 * and its first 9 ROMs awaited. After each test the activity is destroyed and the property
 * cleared. roms lists the ROM ids in adapter order, and ads counts the other items.
 */
package com.bribevex.games.kawaks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import ads.AdSdkInitGate;
import ads.NativeAdManager;
import app.detail2.AppInfoDialog;
import app.res.ViewRes;
import com.bribevex.games.home.AppListActivityTest;
import cache.CacheStore;
import startup.StartupInitializer;
import stubserver.StubApiServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KawaksFragmentTest {
    private ActivityController<FragmentActivity> controller;
    private FragmentActivity activity;
    private RecyclerView grid;
    private SmartRefreshLayout refresh;

    @BeforeClass
    public static void startServer() {
        StubApiServer.start();
    }

    @Before
    public void openTab() throws Exception {
        // The property is set before init and before the fragment is added. The grid test turns it
        // on later.
        System.setProperty("ads.native_ad_enabled", "false");
        StartupInitializer.init(RuntimeEnvironment.getApplication());
        for (String key : new String[]{"kawaks_list_page_1", "kawaks_list_page_2", "kawaks_list_page_3",
                "kawaks_nativead1_showed", "kawaks_nativead2_showed", "kawaks_emulator"}) {
            // The keys are removed so a page or flag cached by an earlier test cannot answer this
            // one.
            CacheStore.getInstance().remove(key);
        }
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        activity = controller.get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, KawaksFragment.newInstance(false)).commitNow();
        grid = activity.findViewById(ViewRes.secondList);
        refresh = activity.findViewById(ViewRes.refreshLayout);
        await(() -> roms().size() == 9); // 3 columns x 3 rows
    }

    @After
    public void closeTab() {
        controller.destroy();
        System.clearProperty("ads.native_ad_enabled");
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue("timed out", done.getAsBoolean());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private List<Integer> roms() {
        List<Integer> ids = new ArrayList<>();
        AppListAdapter adapter = (AppListAdapter) grid.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Grid items without a ROM are counted as ads.
            if (adapter.getItem(i).rom != null) ids.add(adapter.getItem(i).rom.getId());
        }
        return ids;
    }

    private int ads() {
        AppListAdapter adapter = (AppListAdapter) grid.getAdapter();
        return adapter.getItemCount() - roms().size();
    }

    @Test
    public void gridPagesToTheEnd_adsArrivingOnPage2AddNoRomTwice_refreshReloadsAndPagesToTheEndAgain() throws Exception {
        RecyclerView banners = activity.findViewById(ViewRes.customList);
        // The banner list must show 3 items.
        await(() -> banners.getAdapter() != null && banners.getAdapter().getItemCount() == 3);

        AppListActivityTest.failLoadMore(refresh);
        assertTrue("the failed page 2 is asked for again", refresh.autoLoadMore());
        // After the retried page 2 the grid holds 10 ROMs, and load more is off.
        await(() -> roms().size() == 10);
        assertFalse("the last page turns load more off", refresh.autoLoadMore());

        System.setProperty("ads.native_ad_enabled", "true");
        // Ads are enabled and preloaded after both pages are in the grid. The 2 ad items that
        // arrive must leave the ROM ids at 301 to 310, in order and with none repeated.
        AdSdkInitGate.INSTANCE.init(RuntimeEnvironment.getApplication());
        NativeAdManager.INSTANCE.preload(activity);
        await(() -> ads() == 2);
        List<Integer> expected = new ArrayList<>();
        for (int id = 301; id <= 310; id++) expected.add(id);
        assertEquals(expected, roms());

        // Page 1's ROMs are still being saved (the cache is held) when page 2 comes from the cache.
        for (int id = 301; id <= 309; id++) CacheStore.getInstance().remove("rom_" + id);
        Field store = CacheStore.class.getDeclaredField("store");
        store.setAccessible(true);
        // The monitor of the private store field is held by reflection. While it is held, a
        // refresh must reload page 1 with 9 ROMs and take page 2 from the cache for 10.
        synchronized (store.get(CacheStore.getInstance())) {
            assertTrue(refresh.autoRefresh());
            await(() -> roms().size() == 9);
            assertTrue("page 1 of 2 turns load more on again", refresh.autoLoadMore());
            await(() -> roms().size() == 10);
        }
        // After the lock is released, the page 1 saves complete and rom_309 is stored again.
        await(() -> CacheStore.getInstance().getString("rom_309") != null);
        // Load more then fetches page 3. Once that page is cached, load more is off, and the ids
        // are still exactly 301 to 310.
        assertTrue(refresh.autoLoadMore());
        await(() -> CacheStore.getInstance().getString("kawaks_list_page_3") != null);
        assertFalse("a page past the last turns load more off", refresh.autoLoadMore());
        assertEquals(expected, roms());
    }

    @Test
    public void romTapOpensEmulatorDialogUntilTheEmulatorIsInstalled() throws Exception {
        // The emulator's app info must be loaded before the tap.
        await(() -> AppInfoDialog.instance.getAppInfo() != null);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Without the emulator installed, the tap shows a dialog and starts no activity.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        PackageInfo emulator = new PackageInfo();
        emulator.packageName = AppInfoDialog.instance.getAppInfo().getPackageName();
        // The emulator package is installed with an enabled ApplicationInfo of the same name.
        // After that, the same tap opens RomDetailActivity for ROM 301.
        emulator.applicationInfo = new ApplicationInfo();
        emulator.applicationInfo.packageName = emulator.packageName;
        emulator.applicationInfo.enabled = true;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(emulator);

        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent rom = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.bribevex.games.RomDetailActivity", rom.getComponent().getClassName());
        assertEquals(301, rom.getIntExtra("romId", 0));
    }
}
