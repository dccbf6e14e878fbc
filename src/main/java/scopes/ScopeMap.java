/*
 * Pairs a name with a map that the given function builds on the first read of lazyMap; later reads
 * reuse it.
 */
package scopes;

import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

/** A named scope whose map of entries is built on first read (a Kotlin `by lazy` property). */
public final class ScopeMap {
    public static final KProperty[] PROPERTIES = {
        Reflection.property1(new PropertyReference1Impl(ScopeMap.class, "entries", "getEntries()Ljava/util/Map;", 0))
    };

    public final String name;
    public final Lazy<Map> lazyMap;

    public ScopeMap(String name, Function0<Map> entries) {
        this.name = name;
        // kotlin's lazy(initializer) computes the value under a lock and keeps it; if the builder
        // throws, nothing is kept and the next read tries again.
        this.lazyMap = LazyKt.lazy(entries);
    }

    @Override
    public String toString() {
        return name;
    }
}
