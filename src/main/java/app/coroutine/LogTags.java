/*
 * Holds the WorkManager-prefixed log tag for the constraint tracker, built once when the class
 * loads.
 */
package app.coroutine;

import androidx.work.Logger;

/** WorkManager's log tag of the constraint tracker. */
final class LogTags {
    static final String TAG = Logger.tagWithPrefix("WorkConstraintsTracker");

    private LogTags() {
    }
}
