/*
 * failed returns a Deferred already completed exceptionally, so get() throws the error wrapped in
 * an ExecutionException.
 */
package util;

/** Deferreds that are settled from the start. */
public final class Deferreds {
    private Deferreds() {
    }

    public static Deferred failed(Throwable error) {
        Deferred deferred = new Deferred();
        deferred.completeExceptionally(error);
        return deferred;
    }
}
