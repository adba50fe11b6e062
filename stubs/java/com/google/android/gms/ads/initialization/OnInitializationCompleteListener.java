// Stand-in for the Google Mobile Ads SDK (play-services-ads), which can't be had here: OnInitializationCompleteListener.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
