package app.provider;

import dagger.internal.Factory;

public final class ProviderModule implements Factory<ModuleDelegate> {
  @Override
  public ModuleDelegate get() {
    return createDelegate();
  }

  /**
   * The shared instance lives in the holder, but each get() call still returns a new delegate.
   */
  public static ProviderModule getInstance() {
    return ProviderModuleHolder.getInstance();
  }

  public static ModuleDelegate createDelegate() {
    return new ModuleDelegate();
  }
}
