package com.google.android.gms.common.internal;

import android.os.IInterface;

/** Stand-in for Play services' IAccountAccessor binder interface (the signed-in account's accessor). */
public interface IAccountAccessor extends IInterface {
}
