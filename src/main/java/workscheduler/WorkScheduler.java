/*
 * Pairs a GassClient context with a TypeParameterResolver; the constructor only stores them, with
 * no null checks, and callers read the two public fields directly because they are never
 * reassigned.
 */
package workscheduler;

import gass.GassClient;
import resolve.TypeParameterResolver;

/**
 * Resolves Java types within one resolver context (kotlin-reflect's JavaTypeResolver): the
 * context (GassClient in its resolver-context role) and the type parameters in scope there.
 * The transport scheduler factory also hands this type out as its work scheduler.
 */
public final class WorkScheduler {
    public final GassClient context;
    public final TypeParameterResolver typeParameterResolver;

    public WorkScheduler(GassClient context, TypeParameterResolver typeParameterResolver) {
        this.context = context;
        this.typeParameterResolver = typeParameterResolver;
    }
}
