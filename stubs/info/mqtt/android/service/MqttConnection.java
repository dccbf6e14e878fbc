/*
 * Stand-in for info.mqtt.android.service.MqttConnection of the Android MQTT service client library
 * (not served here): one client connection of the service; o is its Paho async client.
 */
package info.mqtt.android.service;

import org.eclipse.paho.client.mqttv3.IMqttAsyncClient;

public class MqttConnection {
    /** The connection's Paho client (null until connected). */
    public IMqttAsyncClient o;

    public MqttConnection(IMqttAsyncClient client) {
        this.o = client;
    }
}
