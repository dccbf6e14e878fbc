/*
 * Gives the Kotlin null and equality checks several entry names, each ending in one of a few
 * Intrinsics methods: the parameter-name variants in checkNotNullParameter, the expression
 * variants in checkNotNullExpressionValue, and the one-argument checks in checkNotNull. Every
 * check returns normally on a non-null value and throws on null, and none keeps state, so any name
 * can be called in any order.
 */
package runtime;

import kotlin.jvm.internal.Intrinsics;

/**
 * The Kotlin null and equality checks under the names the app's Java code calls them; each hands
 * on to kotlin.jvm.internal.Intrinsics.
 */
public final class Checks {
    /**
     * Only static methods; the private constructor keeps the class from being instantiated.
     */
    private Checks() {
    }

    /** A non-null parameter check: throws NullPointerException naming the parameter. */
    public static void checkParameter(Object value, String name) {
        // On null this throws NullPointerException with name in its message; on a non-null value
        // it returns without effect.
        Intrinsics.checkNotNullParameter(value, name);
    }

    /** A non-null check on the value of an expression (e.g. "getString(...)"). */
    public static void checkValue(Object value, String expression) {
        // expression is only text for the message; it is never evaluated.
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    /** Same check as checkNotNullParameter, under the name the binding inflaters use. */
    public static void checkParameterNotNull(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkNotNullParameter(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    /** A non-null check on the value of an expression, under the name the reflection callers use. */
    public static void checkValueNotNull(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkNotNullValue(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    /** A non-null argument check under the name the location callback copy uses. */
    public static void checkNotNull(Object value, String name) {
        // name goes into the same parameter-style message as checkParameter.
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkNotNull(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static boolean areEqual(Object first, Object second) {
        // Null-safe: areEqual(null, null) is true, areEqual(null, "a") is false, and otherwise
        // first.equals(second) decides.
        return Intrinsics.areEqual(first, second);
    }

    /** Throws for a lateinit property read before it was set. */
    public static void throwUninitialized(String propertyName) {
        // Always ends in an UninitializedPropertyAccessException naming the property; it never
        // returns normally.
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    /** A non-null parameter check (requireParameter = checkNotNullParameter). */
    public static void requireParameter(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    /** A non-null check on the value of an expression (requireValue = checkNotNullExpressionValue). */
    public static void requireValue(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    /** A plain non-null check (requireNotNull = checkNotNull). */
    public static void requireNotNull(Object value) {
        Intrinsics.checkNotNull(value);
    }
}
