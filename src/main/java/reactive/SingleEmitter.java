/*
 * A create source reports exactly one outcome through one of these two calls.
 */
package reactive;

/** RxJava 2's SingleEmitter as the create source uses it: one value (onSuccess) or one error (fail). */
public interface SingleEmitter {
    void onSuccess(Object value);

    void fail(Throwable error);
}
