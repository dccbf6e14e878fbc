/*
 * Supplies a value for a PlayerBindingFragment on each invoke: kind 0 looks up a
 * SessionInterceptor in the fragment's dependency scope, and any other kind returns the fragment
 * itself.
 */
package app.ui;

import di.ScopeLookup;
import lambda.Lambda0;
import runtime.ClassRefs;
import session.SessionInterceptor;

public final class LazyProvider implements Lambda0 {
    public final int kind;
    public final PlayerBindingFragment instance;

    public LazyProvider(PlayerBindingFragment instance, int kind) {
        this.kind = kind;
        this.instance = instance;
    }

    @Override // lambda.Lambda0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ScopeLookup.scopeOf(this.instance).get(ClassRefs.FACTORY.kotlinClass(SessionInterceptor.class), null, null);
            default:
                return this.instance;
        }
    }
}
