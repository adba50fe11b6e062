/*
 * Dagger factory that builds a ContextComponent from a context and a config. get() reads each
 * value from its provider and passes both to createComponent. Callers that already hold both
 * values can call createComponent or of directly, without going through a provider.
 */
package app.provider;

import android.content.Context;

import app.config.ComponentConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Resolves both providers on every get() call and builds a new ContextComponent from them; nothing
 * is cached.
 */
public final class ContextBoundFactory implements Factory<ContextComponent> {
  private final Provider<Context> contextProvider;

  private final Provider<ComponentConfig> configProvider;

  public ContextBoundFactory(Provider<Context> contextProvider, Provider<ComponentConfig> configProvider) {
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
  }

  @Override
  public ContextComponent get() {
    return createComponent(contextProvider.get(), configProvider.get());
  }

  public static ContextBoundFactory of(Provider<Context> contextProvider,
      Provider<ComponentConfig> configProvider) {
    return new ContextBoundFactory(contextProvider, configProvider);
  }

  public static ContextComponent createComponent(Context context, ComponentConfig config) {
    return new ContextComponent(context, config);
  }
}
