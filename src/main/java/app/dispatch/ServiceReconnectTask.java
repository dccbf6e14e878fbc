/*
 * Runs a deferred step for the given owner, and only kind 22 has a body. owner must be a
 * TaskRunnable whose receiver is a ServiceHost, or the casts throw ClassCastException before
 * reconnect runs.
 */
package app.dispatch;

/** A deferred action chosen by kind; kind 22: the measurement service client's reconnect after a failed connection. */
public final class ServiceReconnectTask implements Runnable {
    private final Object owner;
    private final int kind;

    public ServiceReconnectTask(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 22) {
            throw new IllegalStateException("No action of kind " + kind);
        }
        ((ServiceHost) ((TaskRunnable) owner).receiver).service.reconnect();
    }
}
