/*
 * Marks an element as the interceptor entry by giving it the shared ElementKey as its key.
 */
package coroutines;

/** The continuation-interceptor element; a combined context keeps it last (outermost). */
public interface ContextElement extends CoroutineElement {
    @Override
    default Object getKey() {
        return ElementKey.INSTANCE;
    }
}
