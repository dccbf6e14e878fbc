/*
 * An enum with a single constant, DEFAULT.
 */
package settings

enum class SettingsKey {
    DEFAULT
}
