/*
 * Holds one ProviderModule, created when this class initializes and returned by getInstance.
 */
package app.provider;

abstract class ProviderModuleHolder {
  private static final ProviderModule INSTANCE = new ProviderModule();

  static ProviderModule getInstance() {
    return ProviderModuleHolder.INSTANCE;
  }
}
