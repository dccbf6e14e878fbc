/*
 * Stand-in for info.mqtt.android.service.QoS of the Android MQTT service client library
 * (info.mqtt.android.service, not served here): the MQTT quality-of-service levels.
 */
package info.mqtt.android.service;

public enum QoS {
    AtMostOnce(0),
    AtLeastOnce(1),
    ExactlyOnce(2);

    private final int value;

    QoS(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
