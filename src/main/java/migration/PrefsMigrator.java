/*
 * A static helper around Context.moveSharedPreferencesFrom. The target context takes over the
 * named preference file from the source context.
 */
package migration;

import android.content.Context;

/** Moves a preference file into device-protected storage (readable before the user unlocks). */
public final class PrefsMigrator {
    private PrefsMigrator() {
    }

    /** Moves the file {@code name} from {@code source}'s storage to {@code target}'s; false if it failed. */
    public static boolean move(Context target, Context source, String name) {
        return target.moveSharedPreferencesFrom(source, name);
    }
}
