/*
 * Declares one method, dispose, that releases what the object holds.
 */
package disposable;

/** RxJava 2's Disposable: a resource or subscription that can be released. */
public interface Disposable {
    void dispose();
}
