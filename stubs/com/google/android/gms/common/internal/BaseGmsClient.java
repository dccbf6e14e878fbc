package com.google.android.gms.common.internal;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

/**
 * Stand-in for Play services' BaseGmsClient. This host has no Play services, so a connection
 * attempt ends, on the client's looper, with SERVICE_MISSING reported to the failure listener.
 */
public abstract class BaseGmsClient<T extends IInterface> {
    public interface BaseConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface BaseOnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    private final Handler handler;
    private final BaseOnConnectionFailedListener failedListener;
    private volatile boolean connecting;

    /**
     * The context and connection callbacks are ignored, so onConnected and onConnectionSuspended
     * are never called, unlike Play services' client, which calls them once connected.
     */
    protected BaseGmsClient(Context context, Looper looper, BaseConnectionCallbacks callbacks,
            BaseOnConnectionFailedListener failedListener) {
        this.handler = new Handler(looper);
        this.failedListener = failedListener;
    }

    public void checkAvailabilityAndConnect() {
        connecting = true;
        handler.post(() -> {
            connecting = false;
            failedListener.onConnectionFailed(new ConnectionResult(ConnectionResult.SERVICE_MISSING));
        });
    }

    public boolean isConnected() {
        // Without Play services a connection never completes.
        return false;
    }

    public boolean isConnecting() {
        return connecting;
    }

    public void disconnect() {
        connecting = false;
        handler.removeCallbacksAndMessages(null);
    }

    public final T getService() {
        throw new IllegalStateException("Not connected. Call connect() and wait for onConnected() to be called.");
    }
}
