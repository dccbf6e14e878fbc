package app.json;

import org.json.JSONObject;

/** Reads the error code of a backend error body. */
public final class ErrorParser {
    private ErrorParser() {
    }

    /** The code under "code", else "errorCode", else "error"; "" when the body has none. */
    public static String parse(JSONObject error) {
        for (String key : new String[]{"code", "errorCode", "error"}) {
            Object value = error.opt(key);
            if (value instanceof String) {
                return (String) value;
            }
        }
        return "";
    }
}
