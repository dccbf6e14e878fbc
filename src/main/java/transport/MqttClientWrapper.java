/*
 * Holds one replaceable client field that isConnected and toString report on; the constructor
 * ignores both of its arguments.
 */
package transport;

import info.mqtt.android.service.MqttAndroidClient;

/**
 * Holds the app's current MQTT client (PelmenixApplication.mqttHolder); the client is set right
 * after construction and replaced on each reconnect.
 */
public final class MqttClientWrapper {
    public MqttAndroidClient client;

    /**
     * (mask, marker) is the shape of the Kotlin default-arguments constructor the call site kept:
     * every property starts at its default, with no client yet.
     */
    public MqttClientWrapper(int defaultsMask, boolean marker) {
    }

    /** Whether a client is set and connected to the broker. */
    public boolean isConnected() {
        // The field is read once into a local, so a client replaced or cleared between the null
        // check and the call cannot cause a NullPointerException.
        MqttAndroidClient current = client;
        return current != null && current.isConnected();
    }

    @Override
    public String toString() {
        MqttAndroidClient current = client;
        // isConnected reads the field again, so while a client is being replaced the connected
        // flag may describe a different client from the one printed.
        return "MqttClientWrapper(client=" + (current == null ? "none" : current.getServerURI() + " " + current.getClientId())
                + ", connected=" + isConnected() + ")";
    }
}
