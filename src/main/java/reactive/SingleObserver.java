/*
 * onSubscribe comes first, and after it at most one of onSuccess or onError follows.
 */
package reactive;

import disposable.Disposable;

/** RxJava 2's SingleObserver: gets its Disposable, then one value or one error. */
public interface SingleObserver {
    void onSubscribe(Disposable d);

    void onSuccess(Object value);

    void onError(Throwable error);
}
