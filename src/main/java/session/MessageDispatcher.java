/*
 * Routes one incoming command map to the session's event flows by the value under "command", and
 * logs each outcome under the MQTT category.
 */
package session;

import android.content.Context;

import app.logging.LogCategory;
import app.logging.LogManager;

import java.util.Map;

import kotlin.Unit;

/**
 * Carries out the remote commands that arrive over MQTT: the "data" object of a message, as a
 * String-to-String map whose "command" names the command, e.g. {"data":{"command":"UPDATE_PAYLOAD"}}.
 * LOGOUT, UPDATE_PAYLOAD and CLEAN_CACHE go to the session's events, which the host activity
 * handles; VOLUME, SCREENSHOT, DEVICE_INFO and RESTART go to its deviceCommands (app.ui.actions.DeviceCommands).
 * A missing or unknown command is logged and ignored.
 */
public final class MessageDispatcher {
    private MessageDispatcher() {
    }

    public static void dispatch(Map<String, String> data, Context context, SessionInterceptor session) {
        String command = data.get("command");
        // A map without "command", or with it mapped to null, is dropped after a warning that
        // lists its keys.
        if (command == null) {
            LogManager.warn(LogCategory.MQTT, "MessageDispatcher", "message without a command ignored: " + data.keySet(), null);
            return;
        }
        // Matching is exact and case-sensitive, so "logout" falls to default.
        switch (command) {
            case "LOGOUT":
                // tryEmit does not wait and its result is ignored; with no collector subscribed,
                // the event is lost.
                session.logoutEvents.tryEmit(Unit.INSTANCE);
                break;
            case "UPDATE_PAYLOAD":
                session.updatePayloadEvents.tryEmit(Unit.INSTANCE);
                break;
            case "CLEAN_CACHE":
                session.cacheCleanEvents.tryEmit(Unit.INSTANCE);
                break;
            case "VOLUME":
            case "SCREENSHOT":
            case "DEVICE_INFO":
            case "RESTART":
                // The whole map goes on, so the receiver can read any further keys of the command.
                session.deviceCommands.tryEmit(data);
                break;
            default:
                LogManager.warn(LogCategory.MQTT, "MessageDispatcher", "unknown command ignored: " + command, null);
                return;
        }
        // Reached only for the seven known commands; unknown ones return from default.
        LogManager.info(LogCategory.MQTT, "MessageDispatcher", "command " + command + " received");
    }
}
