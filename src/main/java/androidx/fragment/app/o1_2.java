package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

/** fragment SpecialEffectsController: pending operations of a container. */
public abstract class o1_2 {
    public final List<l1_2> pendingOperations = new ArrayList<>();

    /** An operation's completion: a still pending one gets its final state. */
    public void a(l1_2 operation) {
        if (pendingOperations.contains(operation)) {
            operation.applyFinalState();
        }
    }
}
