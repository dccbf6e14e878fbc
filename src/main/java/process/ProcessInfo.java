/*
 * Reports the current process name through Application.getProcessName, which exists only from
 * Android API 28 on.
 */
package process;

import android.app.Application;

/** Facts about the current process. */
public final class ProcessInfo {
    private ProcessInfo() {
    }

    /** The name of the current process (the package name for the main process). */
    public static String processName() {
        return Application.getProcessName();
    }
}
