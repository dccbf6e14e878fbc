/*
 * An empty holder class with only a public no-argument constructor.
 */
package app.config;

/** The companion object of app.config.AppConfig (AppConfig.Companion). */
public final class AppConfigCompanion {
    public AppConfigCompanion() {
    }
}
