package app.dispatch;

import android.content.ComponentName;

import java.util.concurrent.ScheduledExecutorService;

/**
 * Stand-in for Play services measurement's service client (the connection to the measurement
 * service): the live connection, the retry executor, and counts of what happened to it.
 */
public class ServiceManager {
    public Object connection;
    public ScheduledExecutorService reconnectExecutor;
    public ComponentName disconnectedFrom;
    public int failedConnections;
    public int reconnects;

    public void onDisconnected(ComponentName name) {
        connection = null;
        disconnectedFrom = name;
    }

    public void onConnectionFailed() {
        failedConnections++;
    }

    /** A retry of the connection after a failure that asked for one. */
    public void reconnect() {
        reconnects++;
    }
}
