/*
 * A node of a linked context list: lookups try element and then rest, folds visit rest before
 * element, and removal rebuilds only the nodes up to the removed entry.
 */
package coroutines;

import app.di.KoinDefinitionDispatcher;

/**
 * A context of element and the rest of the context (element first, unlike the standard library's
 * CombinedContext(left, element)); element is the newest, outermost entry.
 */
public final class CombinedContext implements CoroutineContextCore {
    public final CoroutineElement element;
    public final CoroutineContextCore rest;

    public CombinedContext(CoroutineElement element, CoroutineContextCore rest) {
        this.element = element;
        this.rest = rest;
    }

    @Override
    public CoroutineElement get(Object key) {
        CoroutineElement found = element.get(key);
        // Because element is tried first, it wins over an entry with the same key further down
        // rest.
        return found != null ? found : rest.get(key);
    }

    @Override
    public Object fold(Object initial, KoinDefinitionDispatcher operation) {
        // rest is folded first, so the operation sees the oldest entries first and this element
        // last.
        return operation.invoke(rest.fold(initial, operation), element);
    }

    @Override
    public CoroutineContextCore minusKey(Object key) {
        if (element.get(key) != null) {
            return rest;
        }
        // Example: removing B from (A, (B, C)) gives (A, C); removing an absent key returns this
        // same object, and if rest becomes empty the lone element is returned instead of a
        // combined node.
        CoroutineContextCore newRest = rest.minusKey(key);
        if (newRest == rest) {
            return this;
        }
        return newRest == EmptyContext.INSTANCE ? element : new CombinedContext(element, newRest);
    }

    @Override
    public String toString() {
        return "[" + fold("", new KoinDefinitionDispatcher(26)) + "]";
    }
}
