package options;

/**
 * Options of a cache store. CacheStore passes none, so a store uses its defaults.
 */
public final class CacheOptions {
}
