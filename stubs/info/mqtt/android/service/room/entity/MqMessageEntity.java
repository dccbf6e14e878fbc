/*
 * Stand-in for info.mqtt.android.service.room.entity.MqMessageEntity of the Android MQTT service
 * client library (not served here): a received message kept until the app has taken it.
 */
package info.mqtt.android.service.room.entity;

public class MqMessageEntity {
    public final String messageId;
    public final String clientHandle;
    public final String topic;
    public final byte[] payload;
    public final int qos;

    public MqMessageEntity(String messageId, String clientHandle, String topic, byte[] payload, int qos) {
        this.messageId = messageId;
        this.clientHandle = clientHandle;
        this.topic = topic;
        this.payload = payload;
        this.qos = qos;
    }
}
