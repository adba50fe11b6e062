/*
 * Robolectric tests for AdMob's InterstitialAdManager and AppLovinInterstitialManager. setUp opens
 * both SDK gates and builds an activity. Each test preloads, waits for the ready callback, polls
 * and shows the ad, then checks the stored show time and that a new ad was loaded. tearDown clears
 * ads.network and rebuilds AdConfig, so the AppLovin switch does not reach other tests.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import com.bribevex.games.util.AppPreferences;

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
import consent.ConsentInitializer;
import maxads.AppLovinInterstitialManager;

/**
 * On both networks a loaded interstitial is announced to the screen, and showing it records the
 * time that the detail screens' 5-minute spacing rule reads.
 */
@RunWith(RobolectricTestRunner.class)
public class InterstitialSpacingTest {
    private Activity activity;

    @Before
    public void setUp() {
        AdSdkInitGate.INSTANCE.init(RuntimeEnvironment.getApplication());
        // ConsentInitializer is the gate that MaxAdQueue.preload goes through, so the AppLovin
        // test needs it opened too.
        ConsentInitializer.INSTANCE.init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        idle();
    }

    @After
    public void tearDown() {
        System.clearProperty("ads.network");
        AdConfig.initConfig();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The stored time is the show's, so the next five minutes count as too soon for another one. */
    private static void assertShowRecordedSince(long showStart) {
        // The stored time must lie between the moment before the show and now, and be under 300000
        // ms (5 minutes) old; a show 40 ms ago passes.
        long last = AppPreferences.getLastInterAdShowTime();
        assertTrue(last >= showStart);
        assertTrue(System.currentTimeMillis() - last < 300000L);
    }

    @Test
    public void admobInterstitialRecordsItsShowTime() {
        // Relies on AdMob being the network when no ads.network property is set, which tearDown
        // restores.
        assertTrue(AdConfig.useAdMob());
        List<String> ready = new ArrayList<>();
        InterstitialAdManager.InterstitialReadyListener listener = () -> ready.add("ready");
        InterstitialAdManager.INSTANCE.setListener(listener);
        InterstitialAdManager.INSTANCE.preload(activity);
        idle();
        assertEquals("ready", ready.get(0));

        InterstitialAd ad = InterstitialAdManager.INSTANCE.pollAd(activity);
        assertNotNull(ad);
        long showStart = System.currentTimeMillis();
        ad.show(activity);
        idle();
        assertShowRecordedSince(showStart);
        assertTrue("the next one is loaded after dismissal", InterstitialAdManager.INSTANCE.hasAd());
        InterstitialAdManager.INSTANCE.removeListener(listener);
    }

    @Test
    public void appLovinInterstitialRecordsItsShowTime() {
        System.setProperty("ads.network", "applovin");
        // Rebuilding the config after setting the property is what switches the network to
        // AppLovin for this test.
        AdConfig.initConfig();
        assertTrue(AdConfig.isAppLovinEnabled());
        List<String> ready = new ArrayList<>();
        AppLovinInterstitialManager.ReadyListener listener = () -> ready.add("ready");
        AppLovinInterstitialManager.INSTANCE.setListener(listener);
        AppLovinInterstitialManager.INSTANCE.preload(activity);
        idle();
        assertEquals("ready", ready.get(0));

        MaxInterstitialAd ad = AppLovinInterstitialManager.INSTANCE.pollAd(activity);
        assertNotNull(ad);
        long showStart = System.currentTimeMillis();
        // Showing goes through the listener that AppLovinInterstitialManager set: display records
        // the time, and hiding preloads the next ad, which the hasAd check below relies on.
        ad.showAd();
        idle();
        assertShowRecordedSince(showStart);
        assertTrue("the next one is loaded after it is hidden", AppLovinInterstitialManager.INSTANCE.hasAd());
        AppLovinInterstitialManager.INSTANCE.removeListener(listener);
    }
}
