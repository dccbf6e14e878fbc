/*
 * Keeps a container's pending operations in a public list that callers fill themselves; completing
 * an operation never removes it from that list.
 */
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

/** fragment SpecialEffectsController: pending operations of a container. */
public abstract class EffectsController {
    public final List<EffectOperation> pendingOperations = new ArrayList<>();

    /** An operation's completion: a still pending one gets its final state. */
    public void completeOperation(EffectOperation operation) {
        // contains uses equals, which EffectOperation does not override, so only the same
        // operation instance counts.
        if (pendingOperations.contains(operation)) {
            operation.applyFinalState();
        }
    }
}
