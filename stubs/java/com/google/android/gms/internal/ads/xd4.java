// Stand-in for an internal, obfuscated provider interface of Google Mobile Ads (play-services-ads),
// which can't be had here: J() returns the provided object.
package com.google.android.gms.internal.ads;

public interface xd4 {
  Object J();
}
