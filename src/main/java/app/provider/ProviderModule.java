package app.provider;

import com.google.android.gms.internal.ads.hd4;

public final class ProviderModule implements hd4 {
  @Override
  public ModuleDelegate J() {
    return createDelegate();
  }

  /**
   * The shared instance lives in the holder, but each J() call still returns a new delegate.
   */
  public static ProviderModule getInstance() {
    return ProviderModuleHolder.getInstance();
  }

  public static ModuleDelegate createDelegate() {
    return new ModuleDelegate();
  }
}
