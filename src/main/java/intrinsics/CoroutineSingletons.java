/*
 * Caches the runtime's suspension marker, so Java code can compare a suspend call's return value
 * against it by identity.
 */
package intrinsics;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

/** The coroutine runtime's suspension marker, the very object suspend calls return. */
public final class CoroutineSingletons {
    public static final Object COROUTINE_SUSPENDED = IntrinsicsKt.getCOROUTINE_SUSPENDED();

    private CoroutineSingletons() {
    }
}
