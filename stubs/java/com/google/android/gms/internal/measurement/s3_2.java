// Stand-in for the internal, obfuscated measurement core of Google Analytics for Firebase
// (play-services-measurement), which can't be had here. A plain stand-in: it sends and keeps
// nothing, so every query answers as an SDK with no data would (null, 0 or empty).
package com.google.android.gms.internal.measurement;

import android.content.Context;
import android.os.Bundle;

import app.analytics.AnalyticsWrapper;
import app.analytics2.EventListener;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class s3_2 {
  private static s3_2 instance;

  private final AnalyticsWrapper sdk = new AnalyticsWrapper(this);

  private s3_2() {}

  public static synchronized s3_2 q(Context context, Bundle bundle) {
    if (instance == null) {
      instance = new s3_2();
    }
    return instance;
  }

  public AnalyticsWrapper r() {
    return sdk;
  }

  public void A(i2_2 activity, String screenName, String screenClass) {}

  public void B(String name) {}

  public void C(String name) {}

  public String E() {
    return null;
  }

  public String F() {
    return null;
  }

  public long G() {
    return 0;
  }

  public String a() {
    return null;
  }

  public String b() {
    return null;
  }

  public Map c(String origin, String prefix, boolean includeInternal) {
    return Collections.emptyMap();
  }

  public Bundle e(Bundle params, boolean withResponse) {
    return null;
  }

  public int f(String origin) {
    return 0;
  }

  public String g() {
    return null;
  }

  public void t(EventListener listener) {}

  public void v(String origin, String name, Bundle bundle) {}

  public void w(String origin, String name, Object value, boolean flag) {}

  public void x(Bundle consent) {}

  public void y(String origin, String name, Bundle params) {}

  public List z(String origin, String prefix) {
    return Collections.emptyList();
  }
}
