package app.config;

/**
 * Configuration handed with a Context to app.provider.ContextComponent.
 */
public class ComponentConfig {
}
