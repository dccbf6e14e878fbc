package com.google.android.gms.common.api;

/** Stand-in for Play services' Api.ApiOptions (shrunk name): the options an Api's clients are built with. */
public interface c_2 {
}
