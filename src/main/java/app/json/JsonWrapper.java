/*
 * Holds a JSONObject and renders it as its JSON text through toString, which checks the result
 * before returning it.
 */
package app.json;

import org.json.JSONObject;

import runtime.Checks;

public final class JsonWrapper {
    public static final JsonWrapperCompanion Companion = new JsonWrapperCompanion();
    public final JSONObject json;

    public JsonWrapper(JSONObject json) {
        this.json = json;
    }

    @Override
    public final String toString() {
        String string = this.json.toString();
        Checks.checkValue(string, "toString(...)");
        return string;
    }
}
