/*
 * Wraps one BannerInfo for the banner list; its image URL is the banner's picUrl, or the NativeAd
 * headline when an ad is set.
 */
package app.banner;

import com.google.android.gms.ads.nativead.NativeAd;
import com.bribevex.games.model.BannerInfo;

public class BannerData {
    BannerInfo banner;
    NativeAd nativeAd;

    public BannerData(BannerInfo banner) {
        this.banner = banner;
    }

    public BannerInfo getBanner() {
        return banner;
    }

    public String getImageUrl() {
        if (nativeAd != null) return nativeAd.getHeadline();
        return banner.picUrl;
    }
}
