/*
 * Wraps a delegate object and forwards most calls straight to one of its methods, adding no state
 * or checks of its own. Instances come either from the constructor with a ready delegate or from
 * the static factory, which builds one from the context and entry-point bundle. setConsentDefaults
 * is the exception and makes no delegate call.
 */
package app.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.internal.measurement.i2_2;
import com.google.android.gms.internal.measurement.s3_2;

import java.util.List;
import java.util.Map;

public class AnalyticsWrapper {
  /**
   * Assigned once; the forwarding methods call it without null checks, so a null delegate fails on
   * the first call.
   */
  private final s3_2 delegate;

  public static AnalyticsWrapper create(Context context,
      String origin,
      String appId,
      String apiKey,
      Bundle entryPointBundle) {
    return s3_2.q(context,entryPointBundle).r();
  }

  public AnalyticsWrapper(s3_2 delegate) {
    this.delegate = delegate;
  }

  public void resetAnalyticsData(String name) {
    delegate.B(name);
  }

  public void logEvent(String origin,String name,Bundle params) {
    delegate.y(origin,name,params);
  }

  public void removeConditionalUserProperty(String name) {
    delegate.C(name);
  }

  public long getSessionId() {
    return delegate.G();
  }


  public String getGmpAppId() {
    return delegate.g();
  }

  public String getCurrentScreenName() {
    return delegate.F();
  }

  public List getConditionalUserProperties(String origin,String prefix) {
    return delegate.z(origin,prefix);
  }

  public String getCurrentScreenClass() {
    return delegate.b();
  }

  public String getAppInstanceId() {
    return delegate.a();
  }

  public String getAppIdentifier() {
    return delegate.E();
  }

  public int getMaxUserProperties(String origin) {
    return delegate.f(origin);
  }

  public Map getUserProperties(String origin,String prefix,boolean includeInternal) {
    return delegate.c(origin,prefix,includeInternal);
  }

  public void setConditionalUserProperty(String origin,String name,Bundle bundle) {
    delegate.v(origin,name,bundle);
  }

  public void setDefaultEventParameters(Bundle params) {
    // Uses the same delegate method e as getDefaultEventParameters, but with the flag false, and
    // discards the returned value.
    delegate.e(params,false);
  }

  /**
   * Same call as the setter, but with the flag true, and the delegate's result is returned.
   */
  public Bundle getDefaultEventParameters(Bundle params) {
    return delegate.e(params,true);
  }

  public void registerEventListener(AnalyticsWrapper.EventListener listener) {
    delegate.t(listener);
  }

  public void setConsentDefaults(Bundle consent) {
  }

  public void setConsent(Bundle consent) {
    delegate.x(consent);
  }

  public void setCurrentScreen(Activity activity,String screenName,String screenClass) {
    // The activity is first passed through i2_2.g, and that result, not the activity, goes to the
    // delegate.
    delegate.A(i2_2.g(activity),screenName,screenClass);
  }

  public void setUserProperty(String origin,String name,Object value) {
    delegate.w(origin,name,value,true);
  }

  /**
   * Adds no members to app.analytics2.EventListener, so it only narrows what registerEventListener
   * accepts.
   */
  public static interface EventListener extends app.analytics2.EventListener {

  }
}
