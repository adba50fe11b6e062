// Stand-in for the Google Mobile Ads SDK (play-services-ads), which can't be had here: AdSize (anchored adaptive banners: the given width, 50 dp high).
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    final int widthDp;
    final int heightDp;

    private AdSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int widthDp) {
        // Always 50 dp high; the SDK sizes it from the screen.
        return new AdSize(widthDp, 50);
    }
}
