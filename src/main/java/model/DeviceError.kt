/*
 * Registration errors as an enum, with UNDEFINED as the no-error value in place of null.
 */
package model

/**
 * The error the backend reports for a device's registration (UNDEFINED: none). The names are the
 * backend's error codes (app.enums.ErrorType) plus DEVICE_BLOCKED.
 */
enum class DeviceError {
    UNDEFINED,
    DEVICE_REGISTER_CODE_EXPIRED,
    DEVICE_REGISTER_RETRY_EXCEEDED,
    DEVICE_NOT_FOUND,
    DEVICE_BLOCKED
}
