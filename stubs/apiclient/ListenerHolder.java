package apiclient;

import android.os.Handler;
import android.os.Looper;

import app.dispatch.TaskRunnable;

import messaging.ResultMessage;

/**
 * Stand-in for Play services' ListenerHolder: a listener registered with an API, its key, and
 * delivery of results to it on the main thread (TaskRunnable opcode 6).
 */
public final class ListenerHolder {
    public volatile Object listener;
    public volatile ClientKey key;

    public ListenerHolder(Object listener, String type) {
        this.listener = listener;
        this.key = new ClientKey(listener, type);
    }

    public void notifyListener(ResultMessage message) {
        // Always the main looper; the real holder uses its own looper or executor.
        new Handler(Looper.getMainLooper()).post(new TaskRunnable(6, message, this));
    }
}
