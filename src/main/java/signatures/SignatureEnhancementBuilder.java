/*
 * A raw LinkedHashMap, so signatures come back in the order they were first added.
 */
package signatures;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The table of predefined method enhancements being built: full JVM signature
 * (owner.name(params)return) to its enhancement info.
 */
public final class SignatureEnhancementBuilder {
    public final Map signatures = new LinkedHashMap();
}
