/*
 * Builds a table from AppConfig ordinals to switch case numbers once, at class load. Each slot is
 * set in its own try block catching NoSuchFieldError, so a failing slot does not stop the rest.
 */
package app.enums;

public abstract class EnumSwitchMap {

    public static final int[] appConfigSwitchMap;

    static {
        // Sized to the number of AppConfig values; ordinals 0 to 3 get cases 1 to 4, and any other
        // slot stays 0.
        appConfigSwitchMap = new int[AppConfig.values().length];
        try {
            appConfigSwitchMap[0] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            appConfigSwitchMap[1] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            appConfigSwitchMap[2] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            appConfigSwitchMap[3] = 4;
        } catch (NoSuchFieldError unused4) {
        }
    }
}
