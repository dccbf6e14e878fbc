/*
 * Defines the operations that every element, combination and the empty context implement; plus
 * builds the merged context by folding the other context onto this one.
 */
package coroutines;

import app.di.KoinDefinitionDispatcher;

/**
 * A coroutine context: an indexed set of elements, each under its own key (the model of
 * kotlin.coroutines.CoroutineContext). plus folds the other context in with the element-adding
 * operation of KoinDefinitionDispatcher 27.
 */
public interface CoroutineContextCore {
    CoroutineElement get(Object key);

    Object fold(Object initial, KoinDefinitionDispatcher operation);

    CoroutineContextCore minusKey(Object key);

    default CoroutineContextCore plus(CoroutineContextCore context) {
        // Adding the empty context returns this unchanged and skips the fold.
        if (context == EmptyContext.INSTANCE) {
            return this;
        }
        return (CoroutineContextCore) context.fold(this, new KoinDefinitionDispatcher(27));
    }
}
