/*
 * Callback contract for a named event from a source, with a Bundle of extras.
 */
package app.dispatch;

import android.os.Bundle;

public interface EventListener {
    void onEvent(String source, String name, Bundle extras);
}
