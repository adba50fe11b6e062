// Stand-in for the Google Mobile Ads SDK (play-services-ads), which can't be had here: AdView: a banner that, once loaded, shows a plain box marked "Ad" of its ad size.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /**
     * Ignores the request and always shows the box, unlike the SDK, whose load goes over the
     * network and can fail.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) return;
            float density = getResources().getDisplayMetrics().density;
            TextView box = new TextView(getContext());
            box.setText("Ad");
            box.setGravity(Gravity.CENTER);
            box.setTextColor(Color.rgb(0x33, 0x33, 0x33));
            box.setBackgroundColor(Color.rgb(0xff, 0xe0, 0x82));
            int height = adSize == null ? LayoutParams.WRAP_CONTENT : (int) (adSize.heightDp * density);
            int width = adSize == null ? LayoutParams.MATCH_PARENT : (int) (adSize.widthDp * density);
            removeAllViews();
            addView(box, new LayoutParams(width, height));
        });
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
