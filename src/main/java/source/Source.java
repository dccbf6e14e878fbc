/*
 * Implementations signal their result through the emitter and may throw any Exception.
 */
package source;

import reactive.SingleEmitter;

/** RxJava 2's SingleOnSubscribe: the body of Single.create, signalling through the emitter. */
public interface Source {
    void subscribe(SingleEmitter emitter) throws Exception;
}
