package app.provider;

/**
 * What ProviderModule hands out on each J() call.
 */
public final class ModuleDelegate {
}
