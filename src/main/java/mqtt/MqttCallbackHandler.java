package mqtt;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.dispatch.DispatchTask;

import base.LazyValue;

import java.util.Iterator;
import java.util.LinkedHashMap;

import app.logging.LogCategory;
import app.logging.LogManager;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.json.JSONObject;

import runtime.Checks;

import sequences.ItemSequence;
import sequences.OnceSequence;
import sequences.SequenceUtils;

import session.MessageDispatcher;
import session.SessionInterceptor;

public final class MqttCallbackHandler implements MqttCallbackExtended {

    public final PelmenixApplication owner;

    public MqttCallbackHandler(PelmenixApplication owner) {
        this.owner = owner;
    }

    @Override
    public final void connectComplete(boolean reconnect, String serverUri) {
        // Only reconnects schedule the task, 300 ms later on the main thread; the first connect
        // does nothing here.
        if (reconnect) {
            new Handler(Looper.getMainLooper())
                    .postDelayed(new DispatchTask(owner, 21), 300L);
        }
    }

    @Override
    public final void connectionLost(Throwable cause) {
        if (cause != null) {
            cause.getMessage();
        }

        // Drop the cached token once the connection is lost.
        LogManager logManager = LogManager.INSTANCE;
        LogManager.warn(LogCategory.MQTT, "PelmenixApplication", "connection lost", cause);
        owner.lastToken = null;
    }

    @Override
    public final void messageArrived(String topic, MqttMessage message) {
        PelmenixApplication app = this.owner;
        if (message != null) {
            message.toString();
        }

        // Null messages and payloads without a "data" object are dropped silently; other failures
        // are logged.
        if (message != null) {
            try {
                String payload = message.toString();
                if (payload != null) {
                    // Example: {"data":{"cmd":"play","vol":"5"}} gives the map cmd→play, vol→5, in
                    // the order keys() yields them.
                    JSONObject data = new JSONObject(payload).optJSONObject("data");

                    if (data != null) {
                        Iterator<String> keysIterator = data.keys();
                        Checks.checkNotNullValue(keysIterator, "keys(...)");
                        ItemSequence keys = SequenceUtils.asSequence(keysIterator);
                        LinkedHashMap walkMap = new LinkedHashMap<>();

                        // Copies every entry of "data" as a string.
                        for (Iterator walker = ((OnceSequence) keys).iterator(); walker.hasNext();) {
                            Object next = walker.next();
                            walkMap.put(next, data.getString((String) next));
                        }

                        Context context = app.getApplicationContext();
                        Checks.checkNotNullValue(context, "getApplicationContext(...)");
                        // The session interceptor is read from its lazy holder here, at dispatch
                        // time.
                        MessageDispatcher.dispatch(walkMap, context, (SessionInterceptor) ((LazyValue) app.getSessionState()).getValue());
                        return;
                    }
                }
            } catch (Exception e) {
                LogManager logManager = LogManager.INSTANCE;
                LogManager.error(LogCategory.MQTT, "PelmenixApplication", "messageArrived: dropping unparseable message", e);
            }
        }
    }

    @Override
    public final void deliveryComplete(IMqttDeliveryToken token) {
        /* no op */
    }
}
