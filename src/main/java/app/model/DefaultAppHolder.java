package app.model;

import collection.CompactMap;

import process.ProcessInfo;

public abstract class DefaultAppHolder {
    public static final Object lock = new Object();
    public static final CompactMap instances = new CompactMap(0);

    /**
     * Always throws. It raises IllegalStateException naming the process when "[DEFAULT]" is
     * absent, and ClassCastException otherwise.
     */
    public static void checkDefaultApp() {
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
            throw new ClassCastException();
        }

    }

    /** The default app instance ("[DEFAULT]"); throws IllegalStateException naming the process when none was initialized. */
    public static DefaultAppHolder getInstance() {
        synchronized (lock) {
            Object obj = instances.get("[DEFAULT]");
            if (obj == null) {
                throw new IllegalStateException("Default FirebaseApp is not initialized in this process "
                        + ProcessInfo.processName() + ". Make sure to call FirebaseApp.initializeApp(Context) first.");
            }
            return (DefaultAppHolder) obj;
        }
    }

}
