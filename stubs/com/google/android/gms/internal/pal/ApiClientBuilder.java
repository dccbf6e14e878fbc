package com.google.android.gms.internal.pal;

/**
 * Stand-in for a Play services Api client builder (several builders behind one kind):
 * kind 3 is the sign-in Api's. This host has no Play services, so it only records which Api it builds for.
 */
public final class ApiClientBuilder {
    public final int kind;

    public ApiClientBuilder(int kind) {
        this.kind = kind;
    }
}
