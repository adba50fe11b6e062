// Stand-in for the Google Mobile Ads SDK (play-services-ads), which can't be had here: InitializationStatus (no adapters here).
package com.google.android.gms.ads.initialization;

/**
 * Lacks the SDK's getAdapterStatusMap.
 */
public class InitializationStatus {
    @Override
    public String toString() {
        return "InitializationStatus{adapters=[]}";
    }
}
