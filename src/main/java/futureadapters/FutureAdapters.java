/*
 * Static forwarder to CallbackToFutureAdapter.getFuture: the resolver receives a Completer, and
 * the returned future completes when that completer is set, fails or is cancelled.
 */
package futureadapters;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

/** CallbackToFutureAdapter.getFuture under the name the copies call. */
public final class FutureAdapters {
    private FutureAdapters() {
    }

    public static <T> ListenableFuture<T> toFuture(CallbackToFutureAdapter.Resolver<T> resolver) {
        return CallbackToFutureAdapter.getFuture(resolver);
    }
}
