/*
 * Wraps one app-private SharedPreferences file that holds the token strings under fixed keys.
 */
package app.secure.token;

import android.content.Context;
import android.content.SharedPreferences;

/** Private key-value store for the device's tokens (its own preferences file, app-private mode). */
public final class SecureStorage {
    public static final String FILE_NAME = "secure_storage";

    public final SharedPreferences prefs;

    public SecureStorage(Context context) {
        this.prefs = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** The stored value, or "" when the key was never written. */
    public String get(String key) {
        // A null from the store also becomes "", so callers never see null and cannot tell a
        // missing key from an empty value.
        String value = prefs.getString(key, "");
        return value == null ? "" : value;
    }

    public void put(String key, String value) {
        // apply writes to disk asynchronously, while the new value is visible to get at once.
        prefs.edit().putString(key, value).apply();
    }
}
