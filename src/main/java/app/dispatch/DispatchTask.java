/*
 * Carries the application object and a kind, both fixed at construction. run() dispatches on the
 * kind, and a kind with no body fails with IllegalArgumentException each time it runs.
 */
package app.dispatch;

import mqtt.PelmenixApplication;

/** One Runnable whose body is chosen by kind; kind 21 subscribes to the device topic again (after an MQTT reconnect). */
public final class DispatchTask implements Runnable {
    public final PelmenixApplication app;
    public final int kind;

    public DispatchTask(PelmenixApplication app, int kind) {
        this.app = app;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 21:
                PelmenixApplication.subscribeToDeviceTopic(app);
                break;
            default:
                throw new IllegalArgumentException("DispatchTask: no body for kind " + kind);
        }
    }
}
