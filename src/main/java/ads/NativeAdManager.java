/*
 * Preloads native ads into a queue and hands them out one per pollAd call. preload routes through
 * AdSdkInitGate, and loadAppAd asks the SDK for four ads in one request. Each loaded ad is
 * appended and may notify every registered listener. pollAd is gated by AdConfig, takes the oldest
 * ad and starts another load whenever it leaves the queue empty. releaseAll destroys whatever is
 * still queued.
 */
package ads;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import config.AdConfig;

import com.bribevex.games.util.AdUnitIds;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Locale;

/**
 * 单个广告位的预加载管理器
 */
public class NativeAdManager {
    public static final NativeAdManager INSTANCE = new NativeAdManager();

    private LinkedList<NativeAd> nativeAds = new LinkedList<>();
    private ArrayList<NativeAdsReadyListener> listeners = new ArrayList<>();
    private boolean loading = false;

    private void requestLoad(Activity activity) {
        loadAppAd(activity);
    }

    private void loadAppAd(Activity context) {

        Log.v("AppNativeAdManager", "loadAppAd ========================");

        // Only one request runs at a time; loading is cleared by the per-ad callback or by the
        // failure listener.
        if (loading)
            return;

        loading = true;

        AdLoader.Builder builder = new AdLoader.Builder(context, AdUnitIds.homeBannerAdUnitId);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        // Called once per ad in the batch, so a request for four can add up to
                        // four entries.
                        nativeAds.add(nativeAd);
                        Log.v("AppNativeAdManager", "onNativeAdLoaded:" + nativeAd.getHeadline());

                        // Listeners fire only while more than three ads are queued: when the
                        // fourth ad of a batch arrives into an empty queue, size is 4 and each
                        // listener is called.
                        if (nativeAds.size() > 3 && listeners.size() > 0) {
                            for (NativeAdsReadyListener listener : listeners) {
                                listener.onAdsReady();
                            }
                        }

                        loading = false;
                    }
                });

        // Video ads start muted, and custom controls and click-to-expand are requested.
        NativeAdOptions nativeOptions =
                new NativeAdOptions.Builder().setVideoOptions(new VideoOptions.Builder()
                                .setStartMuted(true)
                                .setCustomControlsRequested(true)
                                .setClickToExpandRequested(true)
                                .build())
                        .build();

        builder.withNativeAdOptions(nativeOptions);
        AdLoader adLoader = builder.withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        Log.v("AppNativeAdManager", "onAdFailedToLoad:" + String.format(Locale.getDefault(),
                                "domain: %s, code: %d, message: %s", adError.getDomain(), adError.getCode(), adError.getMessage()));

                        loading = false;
                    }
                })
                .build();

        // Four ads are requested in this single call.
        adLoader.loadAds(new AdRequest.Builder()
                .build(), 4);
    }


    public void releaseAll() {
        // Each queued ad is destroyed before the list is cleared; ads already handed out by pollAd
        // are not touched.
        for (NativeAd ad : nativeAds) {
            ad.destroy();
        }
        nativeAds.clear();
    }

    public void preload(Activity activity) {
        AdSdkInitGate.INSTANCE.runWithActivity(activity, "AppNativeAdManager.loadAppAd", this::requestLoad);
    }

    public synchronized NativeAd pollAd(Activity activity) {

        // When native ads are disabled, nothing is polled and no reload starts.
        if (!AdConfig.isNativeAdEnabled()) {
            return null;
        }

        if (activity == null) {
            return null;
        }

        NativeAd ret = null;
        if (nativeAds.size() > 0) {
            ret = nativeAds.poll();

            Log.v("AppNativeAdManager", "pollAd:" + ret.getHeadline());
        }

        // Checked after polling, so taking the last ad, or finding none, starts a refill.
        if (nativeAds.size() < 1) {
            preload(activity);
        }

        return ret;
    }

    public void addListener(NativeAdsReadyListener listener) {
        listeners.add(listener);
    }

    public void removeListener(NativeAdsReadyListener listener) {
        listeners.remove(listener);
    }

    public interface NativeAdsReadyListener {
        void onAdsReady();
    }
}
