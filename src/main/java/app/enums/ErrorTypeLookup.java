package app.enums;

/** Finds the ErrorType of an error code. */
public final class ErrorTypeLookup {
    private ErrorTypeLookup() {
    }

    /** The type named by value (case ignored), or UNKNOWN for null, "" or an unknown code. */
    public static ErrorType fromValue(String value) {
        if (value != null) {
            for (ErrorType type : ErrorType.values()) {
                if (type.name().equalsIgnoreCase(value.trim())) {
                    return type;
                }
            }
        }
        return ErrorType.UNKNOWN;
    }
}
