/*
 * Stand-in for info.mqtt.android.service.MqttAndroidClient of the Android MQTT service client
 * library (info.mqtt.android.service, not served here). The real class runs the connection in an
 * Android service; this one makes the same calls on Eclipse Paho's MqttAsyncClient (mqttv3 1.2.5)
 * in the app's process, with in-memory persistence, and really connects to the broker.
 */
package info.mqtt.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.util.concurrent.atomic.AtomicBoolean;

import org.eclipse.paho.client.mqttv3.DisconnectedBufferOptions;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttAsyncClient;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.internal.wire.MqttWireMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

public class MqttAndroidClient {
    private final MqttAsyncClient client;
    private volatile IMqttToken disconnecting;
    private final Context context;
    /** The options and token of the last connect, which a reconnect uses again. */
    public volatile MqttConnectOptions connectOptions;
    public volatile IMqttToken connectToken;
    /** Whether the network receiver (reconnect when the network returns) is registered. */
    public final AtomicBoolean receiverRegistered = new AtomicBoolean();

    /**
     * The context is what the service version binds with; in-process it is not needed.
     * @throws IllegalArgumentException when the server URI or client id is not valid for MQTT
     */
    public MqttAndroidClient(Context context, String serverURI, String clientId) {
        this.context = context;
        try {
            this.client = new MqttAsyncClient(serverURI, clientId, new MemoryPersistence());
        } catch (MqttException e) {
            throw new IllegalArgumentException("MQTT client for " + serverURI + ": " + e.getMessage(), e);
        }
    }

    public String getServerURI() {
        return client.getServerURI();
    }

    public String getClientId() {
        return client.getClientId();
    }

    public boolean isConnected() {
        return client.isConnected();
    }

    public void setCallback(MqttCallback callback) {
        client.setCallback(callback);
    }

    /**
     * Starts connecting and returns at once. As with the service, the returned token's action
     * callback may be set after this call: it is told of the outcome whenever it is set.
     */
    public IMqttToken connect(MqttConnectOptions options) throws MqttException {
        return connect(options, null, null);
    }

    public IMqttToken connect(MqttConnectOptions options, Object userContext, IMqttActionListener callback)
            throws MqttException {
        PendingToken token = new PendingToken(userContext, callback);
        connectOptions = options;
        connectToken = token;
        token.attach(client.connect(options, null, token));
        return token;
    }

    /** Connects again with the given options; the outcome goes to the token's action callback. */
    public static void _access$doConnect(MqttAndroidClient owner, MqttConnectOptions options, IMqttToken token) {
        try {
            owner.client.connect(options, null, token != null ? token.getActionCallback() : null);
        } catch (MqttException e) {
            IMqttActionListener callback = token != null ? token.getActionCallback() : null;
            if (callback != null) {
                callback.onFailure(token, e);
            }
        }
    }

    /** Watches the network: when it returns while not connected, connects again with the last options. */
    public void registerReceiver() {
        if (!receiverRegistered.compareAndSet(false, true)) {
            return;
        }
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                if (!intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false) && !isConnected()
                        && connectOptions != null) {
                    _access$doConnect(MqttAndroidClient.this, connectOptions, connectToken);
                }
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public IMqttToken subscribe(String topic, int qos, Object userContext, IMqttActionListener callback)
            throws MqttException {
        return client.subscribe(topic, qos, userContext, callback);
    }

    public IMqttToken unsubscribe(String topic) throws MqttException {
        return client.unsubscribe(topic);
    }

    public IMqttToken disconnect() throws MqttException {
        IMqttToken token = client.disconnect();
        disconnecting = token;
        return token;
    }

    /** Releases the client; a connection still open or opening is dropped. */
    public void close() throws MqttException {
        IMqttToken pending = disconnecting;
        if (pending != null) {
            // Paho disconnects on a thread of its own, which fails if the client is closed under it.
            try {
                pending.waitForCompletion(2000);
            } catch (MqttException e) {
                // Not disconnected in time: dropped below.
            }
        }
        if (client.isConnected()) {
            client.disconnectForcibly(0, 1000);
        } else {
            // A connect still in progress is cut off (Paho refuses to close while connecting).
            client.disconnectForcibly(0, 0, false);
        }
        client.close(true);
    }

    public void setBufferOpts(DisconnectedBufferOptions bufferOpts) {
        client.setBufferOpts(bufferOpts);
    }

    /**
     * The token of a connect: forwards Paho's outcome to the action callback, which may be set
     * before or after the outcome is known.
     */
    private static final class PendingToken implements IMqttToken, IMqttActionListener {
        private IMqttToken inner;
        private Object userContext;
        private IMqttActionListener callback;
        private boolean done;
        private Throwable failure;

        PendingToken(Object userContext, IMqttActionListener callback) {
            this.userContext = userContext;
            this.callback = callback;
        }

        synchronized void attach(IMqttToken token) {
            this.inner = token;
        }

        @Override
        public void onSuccess(IMqttToken asyncActionToken) {
            IMqttActionListener listener;
            synchronized (this) {
                done = true;
                listener = callback;
            }
            if (listener != null) {
                listener.onSuccess(this);
            }
        }

        @Override
        public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
            IMqttActionListener listener;
            synchronized (this) {
                done = true;
                failure = exception;
                listener = callback;
            }
            if (listener != null) {
                listener.onFailure(this, exception);
            }
        }

        @Override
        public void setActionCallback(IMqttActionListener listener) {
            boolean finished;
            Throwable error;
            synchronized (this) {
                callback = listener;
                finished = done;
                error = failure;
            }
            if (finished && listener != null) {
                if (error == null) {
                    listener.onSuccess(this);
                } else {
                    listener.onFailure(this, error);
                }
            }
        }

        @Override
        public synchronized IMqttActionListener getActionCallback() {
            return callback;
        }

        private synchronized IMqttToken inner() {
            return inner;
        }

        @Override
        public void waitForCompletion() throws MqttException {
            inner().waitForCompletion();
        }

        @Override
        public void waitForCompletion(long timeout) throws MqttException {
            inner().waitForCompletion(timeout);
        }

        @Override
        public synchronized boolean isComplete() {
            return done;
        }

        @Override
        public MqttException getException() {
            return inner().getException();
        }

        @Override
        public IMqttAsyncClient getClient() {
            return inner().getClient();
        }

        @Override
        public String[] getTopics() {
            return inner().getTopics();
        }

        @Override
        public synchronized void setUserContext(Object userContext) {
            this.userContext = userContext;
        }

        @Override
        public synchronized Object getUserContext() {
            return userContext;
        }

        @Override
        public int getMessageId() {
            return inner().getMessageId();
        }

        @Override
        public int[] getGrantedQos() {
            return inner().getGrantedQos();
        }

        @Override
        public boolean getSessionPresent() {
            return inner().getSessionPresent();
        }

        @Override
        public MqttWireMessage getResponse() {
            return inner().getResponse();
        }
    }
}
