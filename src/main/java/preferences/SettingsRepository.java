package preferences;

/** The settings repository singleton of the app's core Koin module (no members are called yet). */
public final class SettingsRepository {
}
