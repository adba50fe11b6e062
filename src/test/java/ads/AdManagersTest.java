package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.ui.binding.NativeAdBinding;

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
        assertEquals("without an ad the splash goes on at once", 1, closed.size());

        idle();
        assertTrue(manager.isAdAvailable());
        manager.showAd(activity, () -> closed.add("after ad"));
        idle();
        assertEquals("after ad", closed.get(1));
        assertTrue("the next ad is loaded again", manager.isAdAvailable());
    }

    @Test
    public void rewardedAdIsReportedReadyAndPaysTheRewardBeforeDismissal() {
        List<String> events = new ArrayList<>();
        RewardAdManager.RewardReadyListener ready = () -> events.add("ready");
        RewardAdManager.INSTANCE.setListener(ready);
        RewardAdManager.INSTANCE.preload(activity);
        idle();
        assertTrue(events.contains("ready"));
        assertTrue(RewardAdManager.INSTANCE.hasAd());

        RewardedAd ad = RewardAdManager.INSTANCE.pollAd(activity);
        assertNotNull(ad);
        events.clear();
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                events.add("shown");
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                events.add("dismissed");
            }
        });
        ad.show(activity, item -> events.add("reward"));
        idle();
        assertEquals("[shown, reward, dismissed]", events.subList(0, 3).toString());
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
        NativeAdManager.INSTANCE.releaseAll();
        List<String> told = new ArrayList<>();
        NativeAdManager.NativeAdsReadyListener listener = () -> told.add("ready");
        NativeAdManager.INSTANCE.addListener(listener);
        NativeAdManager.INSTANCE.preload(activity);
        idle();
        NativeAdManager.INSTANCE.removeListener(listener);
        assertFalse(told.isEmpty());

        NativeAd ad = NativeAdManager.INSTANCE.pollAd(activity);
        assertNotNull(ad);
        assertEquals("Ad", ad.getHeadline());

        // the list row that shows it: every view the binding needs is in native_ad.xml
        NativeAdBinding row = NativeAdBinding.inflate(LayoutInflater.from(activity), null, false);
        row.nativeAdView.setMediaView(row.mediaView);
        row.nativeAdView.getMediaView().setMediaContent(ad.getMediaContent());
        row.nativeAdView.setNativeAd(ad);
        assertEquals(1, row.mediaView.getChildCount());
    }
}
