package app.enums

/**
 * Registration status the backend reports for this device. UNDEFINED means registration went
 * through (show the code); the view model routes ACTIVATED (ordinal 1) to the player and
 * BLOCKED (ordinal 2) to the blocked screen, so keep this order.
 */
enum class DeviceStatus(val message: String) {
    UNDEFINED("Device status is not defined"),
    ACTIVATED("Device is already activated"),
    BLOCKED("Device is blocked"),
    REGISTER_CODE_EXPIRED("Device registration code expired"),
    REGISTER_RETRY_EXCEEDED("Device registration retries exceeded")
}
