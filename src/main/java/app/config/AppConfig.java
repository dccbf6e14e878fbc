/*
 * Abstract base type whose only member is a shared static Companion instance.
 */
package app.config;

public abstract class AppConfig {

    public static final AppConfigCompanion Companion = new AppConfigCompanion();

    public AppConfig() {
    }
}
