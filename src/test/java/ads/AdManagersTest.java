/*
 * Robolectric tests of the AdMob managers. setUp opens AdSdkInitGate and builds a resumed
 * activity; each test then preloads or shows through a manager and idles the main looper so that
 * posted callbacks run before its asserts. tearDown clears the rewarded switch and rebuilds
 * AdConfig, so a disabled setting does not leak into the next test.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;


import config.AdConfig;

/**
 * Each AdMob manager, through the SDK stand-in, delivers the callback its screen waits for.
 */
@RunWith(RobolectricTestRunner.class)
public class AdManagersTest {
    private Activity activity;

    @Before
    public void setUp() {
        AdSdkInitGate.INSTANCE.init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Idle once so that work posted during setup has run before a test begins.
        idle();
    }

    @After
    public void tearDown() {
        System.clearProperty("ads.rewarded_enabled");
        AdConfig.initConfig();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void appOpenAdShowsThenTellsTheSplashItClosed() {
        AppOpenAdManager manager = new AppOpenAdManager();
        List<String> closed = new ArrayList<>();
        manager.showAd(activity, () -> closed.add("no ad"));
        // With no ad loaded, showAd calls the close callback at once, and it also starts a load,
        // which the next idle completes.
        assertEquals("without an ad the splash goes on at once", 1, closed.size());

        idle();
        assertTrue(manager.isAdAvailable());
        manager.showAd(activity, () -> closed.add("after ad"));
        idle();
        assertEquals("after ad", closed.get(1));
        assertTrue("the next ad is loaded again", manager.isAdAvailable());
    }

    @Test
    public void rewardedAdIsReportedReadyAndHandedOut() {
        List<String> events = new ArrayList<>();
        RewardAdManager.RewardReadyListener ready = () -> events.add("ready");
        RewardAdManager.INSTANCE.setListener(ready);
        RewardAdManager.INSTANCE.preload(activity);
        idle();
        assertTrue(events.contains("ready"));
        assertTrue(RewardAdManager.INSTANCE.hasAd());

        assertNotNull(RewardAdManager.INSTANCE.pollAd(activity));
        // RewardAdManager.INSTANCE is shared across tests, so the listener is removed to keep it
        // from firing later.
        RewardAdManager.INSTANCE.removeListener(ready);
    }

    @Test
    public void rewardedAdsSwitchedOffInTheSettingsLoadNothing() {
        while (RewardAdManager.INSTANCE.hasAd()) RewardAdManager.INSTANCE.pollAd(activity);
        System.setProperty("ads.rewarded_enabled", "false");
        idle();
        RewardAdManager.INSTANCE.preload(activity);
        idle();
        assertFalse(RewardAdManager.INSTANCE.hasAd());
    }

    @Test
    public void nativeAdsArePooledAndTheListTabIsTold() {
        // releaseAll empties the native pool first, so pollAd below returns an ad loaded by this
        // preload.
        NativeAdManager.INSTANCE.releaseAll();
        List<String> told = new ArrayList<>();
        NativeAdManager.NativeAdsReadyListener listener = () -> told.add("ready");
        NativeAdManager.INSTANCE.addListener(listener);
        NativeAdManager.INSTANCE.preload(activity);
        idle();
        NativeAdManager.INSTANCE.removeListener(listener);
        assertFalse(told.isEmpty());

        assertNotNull(NativeAdManager.INSTANCE.pollAd(activity));
    }
}
