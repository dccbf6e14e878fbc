/*
 * Wraps a Kotlin class so lookups can key on it. equals and hashCode defer to the KClass, so two
 * TypeRefs made by of for the same Java class are equal. getName and toString go back through the
 * Java class, so TypeRef.of(String.class) prints java.lang.String.
 */
package types;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

/** A requested type (a Kotlin class), as dependency lookups key it. */
public final class TypeRef {
    public final KClass<?> kclass;

    public TypeRef(KClass<?> kclass) {
        this.kclass = kclass;
    }

    public static TypeRef of(Class<?> type) {
        return new TypeRef(JvmClassMappingKt.getKotlinClass(type));
    }

    /** The full class name. */
    public String getName() {
        return JvmClassMappingKt.getJavaClass(kclass).getName();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof TypeRef && ((TypeRef) other).kclass.equals(kclass);
    }

    @Override
    public int hashCode() {
        return kclass.hashCode();
    }

    @Override
    public String toString() {
        return getName();
    }
}
