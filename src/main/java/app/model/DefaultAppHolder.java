package app.model;

import collection.CompactMap;

import process.ProcessInfo;

public abstract class DefaultAppHolder {
    public static final Object lock = new Object();
    public static final CompactMap instances = new CompactMap(0);

    /**
     * The default app. It raises IllegalStateException naming the process when "[DEFAULT]" is
     * absent.
     */
    public static DefaultAppHolder checkDefaultApp() {
        synchronized (lock) {
            Object obj = instances.get("[DEFAULT]");
            if (obj == null) {
                String processName = ProcessInfo.processName();
                StringBuilder sb = new StringBuilder();
                sb.append("Default FirebaseApp is not initialized in this process ");
                sb.append(processName);
                sb.append(". Make sure to call FirebaseApp.initializeApp(Context) first.");
                throw new IllegalStateException(sb.toString());
            }
            return (DefaultAppHolder) obj;
        }

    }

    /** The default app instance ("[DEFAULT]"); throws IllegalStateException naming the process when none was initialized. */
    public static DefaultAppHolder getInstance() {
        return checkDefaultApp();
    }

    /** Records a crash with the app's crash reporting (a Firebase app on a device; none is set up on this host). */
    public abstract void recordException(Throwable throwable);

}
