// Stand-in for an internal, obfuscated factory interface of Google Mobile Ads (play-services-ads),
// which can't be had here: J() builds and returns the object.
package com.google.android.gms.internal.ads;

public interface hd4 {
  Object J();
}
