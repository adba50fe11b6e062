package app.provider;

/**
 * What ProviderModule hands out on each get() call.
 */
public final class ModuleDelegate {
}
