package app.provider;

import android.content.Context;

import app.config.ComponentConfig;

import com.google.android.gms.internal.ads.hd4;
import com.google.android.gms.internal.ads.xd4;

/**
 * Resolves both providers on every J() call and builds a new ContextComponent from them; nothing
 * is cached.
 */
public final class ContextBoundFactory implements hd4 {
  private final xd4 contextProvider;

  private final xd4 configProvider;

  public ContextBoundFactory(xd4 contextProvider, xd4 configProvider) {
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
  }

  @Override
  public ContextComponent J() {
    // The casts throw ClassCastException if a provider yields a different type.
    return createFactory((Context) contextProvider.J(), (ComponentConfig) configProvider.J());
  }

  public static ContextBoundFactory of(xd4 contextProvider,
      xd4 configProvider) {
    return new ContextBoundFactory(contextProvider, configProvider);
  }

  public static ContextComponent createFactory(Context context, ComponentConfig config) {
    return new ContextComponent(context, config);
  }
}
