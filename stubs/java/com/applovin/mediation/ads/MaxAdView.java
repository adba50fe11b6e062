// Stand-in for the AppLovin MAX SDK (com.applovin:applovin-sdk, 12.x API), which can't be had here: MaxAdView: a banner that, once loaded, shows a plain box marked "Ad".
package com.applovin.mediation.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;

public class MaxAdView extends FrameLayout {
    private final MaxAd ad;
    private MaxAdViewAdListener listener;
    private String placement;
    private boolean destroyed;

    public MaxAdView(String adUnitId, MaxAdFormat format, Context context) {
        super(context);
        this.ad = new MaxAd(adUnitId, format);
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    /**
     * Ignores the parameter, unlike the SDK.
     */
    public void setExtraParameter(String key, String value) {
    }

    public void stopAutoRefresh() {
    }

    /**
     * Always succeeds after one main-looper post and reports loaded then displayed; the SDK loads
     * over the network and can call onAdLoadFailed.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) return;
            TextView box = new TextView(getContext());
            box.setText("Ad");
            box.setGravity(Gravity.CENTER);
            box.setTextColor(Color.rgb(0x33, 0x33, 0x33));
            box.setBackgroundColor(Color.rgb(0xff, 0xe0, 0x82));
            removeAllViews();
            addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (listener != null) {
                listener.onAdLoaded(ad);
                listener.onAdDisplayed(ad);
            }
        });
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
