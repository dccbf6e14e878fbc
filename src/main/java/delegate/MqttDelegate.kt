package delegate

/** The MQTT service's delegate (its client callbacks); a coroutine body that captures it marks a path that must not run. */
class MqttDelegate(val clientHandle: String)
