/*
 * The identity of context arithmetic: lookups find nothing, folds return the initial value,
 * removals change nothing, and adding another context yields that context.
 */
package coroutines;

import app.di.KoinDefinitionDispatcher;

/** The context with no elements. */
public final class EmptyContext implements CoroutineContextCore {
    public static final EmptyContext INSTANCE = new EmptyContext();

    private EmptyContext() {
    }

    @Override
    public CoroutineElement get(Object key) {
        return null;
    }

    @Override
    public Object fold(Object initial, KoinDefinitionDispatcher operation) {
        return initial;
    }

    @Override
    public CoroutineContextCore minusKey(Object key) {
        return this;
    }

    @Override
    public CoroutineContextCore plus(CoroutineContextCore context) {
        // Overriding plus avoids any fold: empty plus X returns X itself, the same object.
        return context;
    }

    @Override
    public String toString() {
        return "EmptyCoroutineContext";
    }
}
