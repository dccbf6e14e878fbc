package app.logging;

/** What part of the app a log entry comes from; {@code label} is stored in the entry's category column. */
public enum LogCategory {
    STARTUP("Startup"),
    CRASH("Crash"),
    ROOT("Root"),
    NETWORK("Network"),
    MQTT("MQTT"),
    WORKER("Worker"),
    WIZARD("Wizard");

    public final String label;

    LogCategory(String label) {
        this.label = label;
    }
}
