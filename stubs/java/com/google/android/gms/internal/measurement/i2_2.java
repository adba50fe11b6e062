// Stand-in for an internal, obfuscated class of Google Analytics for Firebase (play-services-measurement),
// which can't be had here: the activity a screen event refers to.
package com.google.android.gms.internal.measurement;

import android.app.Activity;

public final class i2_2 {
  private final Activity activity;

  private i2_2(Activity activity) {
    this.activity = activity;
  }

  public static i2_2 g(Activity activity) {
    return new i2_2(activity);
  }
}
