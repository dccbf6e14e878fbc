/*
 * Gives screens one way to observe either a LiveData or a Flow with the same handler type,
 * converting a Flow to LiveData first.
 */
package observer;

import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.Flow;

/** The screens' observe of a LiveData or a Flow. */
public final class StreamObservers {
    private StreamObservers() {
    }

    /**
     * Lifecycle-aware observe: each value of the stream (a LiveData, or a Flow collected while the
     * owner is at least STARTED) is handed to the handler on the main thread.
     */
    @SuppressWarnings("unchecked")
    public static <T> void observe(LifecycleOwner owner, Object stream, Function1<? super T, ?> handler) {
        // Anything that is not a LiveData is cast to Flow. The 5000 ms timeout keeps collection
        // running for 5 s after the last observer stops.
        LiveData<T> data = stream instanceof LiveData
                ? (LiveData<T>) stream
                : FlowLiveDataConversions.asLiveData((Flow<T>) stream, EmptyCoroutineContext.INSTANCE, 5000L);
        // Tied to owner, the observer is removed when the owner is destroyed; the handler's return
        // value is ignored.
        data.observe(owner, handler::invoke);
    }
}
