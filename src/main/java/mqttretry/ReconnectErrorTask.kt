/*
 * Coroutine block for one failed MQTT reconnect. It always logs the error, then either gives up or
 * waits and tries a single reconnect.
 */
package mqttretry

import android.os.Bundle
import app.logging.LogCategory
import app.logging.LogManager
import info.mqtt.android.service.MqttConnection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import org.eclipse.paho.client.mqttv3.MqttException

/**
 * Handles a failed reconnect of an MQTT connection: logs it and, unless the broker refused the
 * client for good (bad credentials / not authorised), tries once more after [RETRY_DELAY_MS].
 */
class ReconnectErrorTask(
    private val error: MqttException,
    private val connection: MqttConnection,
    private val extras: Bundle?,
    completion: Any?,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        LogManager.error(LogCategory.MQTT, "MqttConnection", "Reconnect failed (${error.reasonCode})", error)
        // reasonCode is an Int and Paho's constants are Short, so they are widened for the
        // comparison. These two codes end the task without a retry.
        if (error.reasonCode == MqttException.REASON_CODE_FAILED_AUTHENTICATION.toInt() ||
            error.reasonCode == MqttException.REASON_CODE_NOT_AUTHORIZED.toInt()
        ) return
        // If the scope is cancelled during this wait, delay throws and the retry never happens.
        delay(RETRY_DELAY_MS)
        try {
            // Nothing happens when o is null. A retry that throws is only logged as a warning and
            // is not repeated here.
            connection.o?.reconnect()
        } catch (e: MqttException) {
            LogManager.warn(LogCategory.MQTT, "MqttConnection", "Reconnect retry failed", e)
        }
    }

    private companion object {
        const val RETRY_DELAY_MS = 5_000L
    }
}
