/*
 * A successful Result value passes through without effect; a failed one has its stored exception
 * thrown, by handing the value to ResultKt.throwOnFailure.
 */
package runtime;

/** Kotlin's throwOnFailure for the app's Kotlin coroutine bodies, which cannot name kotlin.ResultKt. */
public final class ResultChecks {
    private ResultChecks() {
    }

    /** Rethrows the exception of a failed kotlin.Result value (a coroutine's resume value). */
    public static void throwOnFailure(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }
}
