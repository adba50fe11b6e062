/*
 * Pairs a Context with its ComponentConfig in two private final fields set once by the
 * constructor.
 */
package app.provider;

import android.content.Context;

import app.config.ComponentConfig;

/**
 * A Context together with its ComponentConfig, as ContextBoundFactory builds it.
 */
public final class ContextComponent {
  private final Context context;

  private final ComponentConfig config;

  public ContextComponent(Context context, ComponentConfig config) {
    this.context = context;
    this.config = config;
  }
}
