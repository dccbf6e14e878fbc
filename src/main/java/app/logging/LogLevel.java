package app.logging;

/**
 * Severity of a log entry, in rising order (NONE, above every level, lets nothing through as a
 * threshold); {@code code} is the letter stored in the entry's level column (D < I < W < E).
 */
public enum LogLevel {
    DEBUG('D'),
    INFO('I'),
    WARN('W'),
    ERROR('E'),
    NONE('N');

    public final char code;

    LogLevel(char code) {
        this.code = code;
    }
}
