package fj;

import kotlin.reflect.KClass;

/** Koin's KClass helpers under their shrunk name. */
public final class a_2 {
    private a_2() {
    }

    /** The class's full name (Koin's getFullName, cached). */
    public static String a(KClass type) {
        return org.koin.ext.KClassExtKt.getFullName(type);
    }
}
