/*
 * Gives any java.util.concurrent.Future, whatever its result type, the name CancellableFuture;
 * nothing is added.
 */
package cancellation

typealias CancellableFuture = java.util.concurrent.Future<*>
