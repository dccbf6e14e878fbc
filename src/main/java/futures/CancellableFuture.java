package futures;

import java.util.concurrent.Future;

/** A java.util.concurrent Future that a failure cancels. */
public interface CancellableFuture<V> extends Future<V> {
}
