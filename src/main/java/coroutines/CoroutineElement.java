/*
 * Lets a single element act as a one-entry context: key equality decides lookup and removal, and
 * folding applies the operation exactly once.
 */
package coroutines;

import app.di.KoinDefinitionDispatcher;

/** An element of a coroutine context: a context holding just itself, under getKey(). */
public interface CoroutineElement extends CoroutineContextCore {
    Object getKey();

    @Override
    default CoroutineElement get(Object key) {
        // equals is called on this element's key; ElementKey keeps Object identity, so only that
        // same instance matches.
        return getKey().equals(key) ? this : null;
    }

    @Override
    default Object fold(Object initial, KoinDefinitionDispatcher operation) {
        return operation.invoke(initial, this);
    }

    @Override
    default CoroutineContextCore minusKey(Object key) {
        return getKey().equals(key) ? EmptyContext.INSTANCE : this;
    }
}
