/*
 * Hands a Java Class to Kotlin's reflection to get its KClass; one shared instance with no state
 * serves all callers.
 */
package runtime;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

/**
 * Turns Java classes into Kotlin class references (kotlin.jvm.internal.Reflection), for Koin
 * lookups. FACTORY and factory are the same instance under the two spellings the code uses.
 */
public final class ClassRefs {
    public static final ClassRefs FACTORY = new ClassRefs();
    /**
     * Not a second instance: both fields hold the same object.
     */
    public static final ClassRefs factory = FACTORY;

    public KClass kotlinClass(Class<?> cls) {
        return Reflection.getOrCreateKotlinClass(cls);
    }

    public KClass classOf(Class<?> cls) {
        return Reflection.getOrCreateKotlinClass(cls);
    }
}
