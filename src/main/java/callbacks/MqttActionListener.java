/*
 * Reports an MQTT action's outcome under the MQTT log category with the MQTTClient tag: success as
 * an info line, failure as an error line carrying the exception.
 */
package callbacks;

import app.logging.LogCategory;
import app.logging.LogManager;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

/** Logs the outcome of an MQTT action on a topic; kind 2 is a subscribe. */
public final class MqttActionListener implements IMqttActionListener {
    public final String topic;
    public final int kind;

    public MqttActionListener(String topic, int kind) {
        this.topic = topic;
        this.kind = kind;
    }

    private String action() {
        // Kind 2 reads as subscribe and any other kind by its number, so kind 5 on topic news logs
        // action 5 news done.
        return kind == 2 ? "subscribe" : "action " + kind;
    }

    @Override
    public void onSuccess(IMqttToken asyncActionToken) {
        LogManager.info(LogCategory.MQTT, "MQTTClient", action() + " " + topic + " done");
    }

    @Override
    public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
        LogManager.error(LogCategory.MQTT, "MQTTClient", action() + " " + topic + " failed", exception);
    }
}
