// Stand-in for play-services-measurement's config: flag values, per app when one is given.
package app.dispatch;

import java.util.concurrent.ConcurrentHashMap;

public final class MeasurementConfig {
    private final ConcurrentHashMap<String, Boolean> appOverrides = new ConcurrentHashMap<>();

    public boolean isEnabled(String appId, MeasurementFlags.Flag<Boolean> flag) {
        if (appId != null) {
            Boolean value = appOverrides.get(appId + ":" + flag.name);
            if (value != null) {
                return value;
            }
        }
        return flag.get(null);
    }

    public void setForApp(String appId, MeasurementFlags.Flag<Boolean> flag, boolean value) {
        appOverrides.put(appId + ":" + flag.name, value);
    }
}
