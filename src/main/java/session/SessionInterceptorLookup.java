/*
 * A Function0 whose kind picks what invoke returns; kind 11 fetches the SessionInterceptor from
 * the global Koin container.
 */
package session;

import kotlin.jvm.functions.Function0;

import org.koin.java.KoinJavaComponent;

/** One Function0 whose body is chosen by kind (the owner is the object that created it). */
public final class SessionInterceptorLookup implements Function0<Object> {
    public final Object owner;
    public final int kind;

    public SessionInterceptorLookup(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 11:
                // PelmenixApplication.sessionState: the session interceptor from the app's Koin container.
                return KoinJavaComponent.get(SessionInterceptor.class);
            default:
                // Any other kind is accepted at construction and fails only when invoke is called.
                throw new IllegalArgumentException("SessionInterceptorLookup: no body for kind " + kind);
        }
    }
}
