/*
 * Converts a Java Class to its KClass through Kotlin's reflection; toKClass and classOf do the
 * same, and the single shared instance holds no state.
 */
package runtime;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

/** Turns Java classes into Kotlin class references, as kotlin.jvm.internal.Reflection does. */
public final class DownloadResult {
    public static final DownloadResult factory = new DownloadResult();

    public KClass toKClass(Class<?> cls) {
        return Reflection.getOrCreateKotlinClass(cls);
    }

    public KClass classOf(Class<?> cls) {
        return Reflection.getOrCreateKotlinClass(cls);
    }
}
