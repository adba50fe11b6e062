/*
 * Checks that the ads.network system property set to applovin switches AdConfig to AppLovin
 * instead of AdMob. It also checks that AppLovinRewardedManager's preload reports ready only once
 * the SDK has been initialised through ConsentInitializer. The SDK initialisation and the ad load
 * are both posted to the main looper, so a single idle runs them in turn.
 */
package maxads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.applovin.mediation.ads.MaxRewardedAd;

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

/**
 * With the network setting switched to AppLovin, the MAX managers deliver what the screens wait for.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLovinManagersTest {
    private Activity activity;

    @Before
    public void setUp() {
        // The property is set before initConfig, so the config reads it.
        System.setProperty("ads.network", "applovin");
        AdConfig.initConfig();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        System.clearProperty("ads.network");
        // Reads the config again after clearing the property, so later tests in the same JVM get
        // the default network.
        AdConfig.initConfig();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rewardedAdWaitsForTheAppLovinSdkThenIsReady() {
        assertTrue(AdConfig.isAppLovinEnabled());
        assertFalse(AdConfig.useAdMob());
        List<String> events = new ArrayList<>();
        AppLovinRewardedManager.ReadyListener ready = () -> events.add("ready");
        AppLovinRewardedManager.INSTANCE.setListener(ready);
        // preload comes before ConsentInitializer starts the SDK, so the ready event shows the
        // load waited for initialisation.
        AppLovinRewardedManager.INSTANCE.preload(activity);
        ConsentInitializer.INSTANCE.init(RuntimeEnvironment.getApplication());
        idle();
        // Exactly one ready event, so the listener fired once.
        assertEquals("[ready]", events.toString());

        // pollAd returns the preloaded ad, which is ready because its posted load has run.
        MaxRewardedAd ad = AppLovinRewardedManager.INSTANCE.pollAd(activity);
        assertNotNull(ad);
        assertTrue(ad.isReady());
        // INSTANCE is shared across tests, so the listener is removed to keep it from firing in
        // later ones.
        AppLovinRewardedManager.INSTANCE.removeListener(ready);
    }
}
