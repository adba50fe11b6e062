// Stand-in for the Google Mobile Ads SDK (play-services-ads), which can't be had here: MediaContent (a plain ad has no video).
package com.google.android.gms.ads;

/**
 * Declares none of the SDK's methods, such as hasVideoContent.
 */
public interface MediaContent {
}
