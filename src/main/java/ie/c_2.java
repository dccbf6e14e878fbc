package ie;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

/** Kotlin's Continuation under its shrunk name. {@link Wrap} adapts a library continuation to it. */
public interface c_2 extends Continuation<Object> {

    /** Returns the continuation as a c_2, wrapping a library one (null stays null). */
    @SuppressWarnings("unchecked")
    static c_2 of(Object continuation) {
        if (continuation == null || continuation instanceof c_2) {
            return (c_2) continuation;
        }
        return new Wrap((Continuation<Object>) continuation);
    }

    final class Wrap implements c_2 {
        public final Continuation<Object> delegate;

        public Wrap(Continuation<Object> delegate) {
            this.delegate = delegate;
        }

        @Override
        public CoroutineContext getContext() {
            return delegate.getContext();
        }

        @Override
        public void resumeWith(Object result) {
            delegate.resumeWith(result);
        }
    }
}
