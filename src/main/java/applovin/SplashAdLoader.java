/*
 * Preloads one app-open ad. preload defers the work through ConsentInitializer until the AppLovin
 * SDK gate opens. loadAd then creates the ad object once, reuses it on later calls, and asks it to
 * load only while it is not ready.
 */
package applovin;

import android.app.Activity;
import android.content.Context;

import com.applovin.mediation.ads.MaxAppOpenAd;

import consent.ConsentInitializer;

/**
 * Preloads the AppLovin app-open ad at start. The splash screen goes on at once, so the load is
 * tied to the application, not to that screen.
 */
public class SplashAdLoader {

    public static final SplashAdLoader INSTANCE = new SplashAdLoader();

    private static final String AD_UNIT_ID = "YOUR_MAX_APP_OPEN_AD_UNIT_ID";

    private MaxAppOpenAd appOpenAd;

    public void preload(Activity activity) {
        // The application context outlives the activity, so the deferred task keeps no reference
        // to the screen.
        final Context appContext = activity.getApplicationContext();
        ConsentInitializer.INSTANCE.runAfterInit("SplashAdLoader.loadAd", () -> loadAd(appContext));
    }

    private void loadAd(Context context) {
        if (appOpenAd == null) {
            appOpenAd = new MaxAppOpenAd(AD_UNIT_ID, context);
        }
        if (!appOpenAd.isReady()) {
            appOpenAd.loadAd();
        }
    }
}
