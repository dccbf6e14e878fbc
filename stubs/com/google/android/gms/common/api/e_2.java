package com.google.android.gms.common.api;

import com.google.android.gms.common.internal.IAccountAccessor;

import java.util.Set;

/** Stand-in for Play services' Api.Client: a connection to one Play services API. */
public interface e_2 {
    boolean requiresSignIn();

    void getRemoteService(IAccountAccessor accountAccessor, Set scopes);

    Set getScopesForConnectionlessNonSignIn();

    void disconnect(String reason);
}
