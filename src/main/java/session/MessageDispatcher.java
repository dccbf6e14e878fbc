package session;

import android.content.Context;

import app.logging.LogCategory;
import app.logging.LogManager;

import java.util.Map;

/**
 * Takes the remote commands that arrive over MQTT (the "data" object of a message, as a
 * String-to-String map). No command is carried out yet (that is the MQTT issue's): each is logged.
 */
public final class MessageDispatcher {
    private MessageDispatcher() {
    }

    public static void dispatch(Map<String, String> data, Context context, SessionInterceptor session) {
        LogManager.info(LogCategory.MQTT, "MessageDispatcher", "command received: " + data.keySet());
    }
}
