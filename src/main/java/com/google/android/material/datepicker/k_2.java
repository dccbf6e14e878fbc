package com.google.android.material.datepicker;

/** The app's shared hash/check helpers under their shrunk name. */
public final class k_2 {
    private k_2() {
    }

    /** One step of a data-class hashCode: (hash + text's hash) * factor, a null text hashing as 0. */
    public static int b(int hash, int factor, String text) {
        return (hash + (text == null ? 0 : text.hashCode())) * factor;
    }

    /** Joins three strings (a + b + c). */
    public static String i(String first, String second, String third) {
        return first + second + third;
    }

    /**
     * The failure of a lookup that found a handler it cannot run: an exception naming the first
     * element the iterator holds.
     */
    public static RuntimeException d(java.util.Iterator<?> remaining) {
        return new IllegalStateException("Unsupported resolution handler: " + remaining.next());
    }

    /** A map holding one entry (mapOf(key to value)). */
    public static java.util.Map<Class<?>, Object> k(Class<?> key, Object value) {
        return java.util.Collections.singletonMap(key, value);
    }

    /** Kotlin's null check of an unboxed enum parameter: 0 stands for null. */
    public static void m(int value, String name) {
        if (value == 0) {
            throw new NullPointerException("Parameter specified as non-null is null: method " + name);
        }
    }

    /** prefix followed by the number (a message with a code). */
    public static String e(int value, String prefix) {
        return prefix + value;
    }
}
