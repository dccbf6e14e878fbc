package app.enums;

/** Error codes the backend sends in an error body; UNKNOWN for any other or none. */
public enum ErrorType {
    DEVICE_REGISTER_CODE_EXPIRED,
    DEVICE_REGISTER_RETRY_EXCEEDED,
    DEVICE_NOT_FOUND,
    UNKNOWN
}
