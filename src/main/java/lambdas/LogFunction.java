/*
 * Implements several log-related functions in one class, chosen by kind at construction. Kind 3
 * rewrites a regex match to hide a secret, and kinds 4 to 7 run fixed SQL on log_entries through
 * the connection passed as the argument. Each database body prepares its statement in
 * try-with-resources, so the statement is closed even when stepping throws.
 */
package lambdas;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.jvm.functions.Function1;
import kotlin.text.MatchResult;

/** The log code's one-argument functions, the body chosen by kind: 3 masks a secret, 4 to 7 are LogDao queries. */
public final class LogFunction implements Function1<Object, Object> {
    public final int kind;

    public LogFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object arg) {
        switch (kind) {
            case 3:
                return maskSecret((MatchResult) arg);
            case 4:
                return logCount((SQLiteConnection) arg);
            case 5:
                return clearLogs((SQLiteConnection) arg);
            case 6:
                return logCounts((SQLiteConnection) arg, "SELECT category AS key, COUNT(*) AS n FROM log_entries GROUP BY category ORDER BY n DESC", true);
            case 7:
                // The millisecond timestamp is divided down to Unix seconds and formatted as a
                // local yyyy-mm-dd date. These dates sort as text in date order, so DESC lists the
                // newest day first.
                return logCounts((SQLiteConnection) arg, "SELECT strftime('%Y-%m-%d', timestamp / 1000, 'unixepoch', 'localtime') AS key, COUNT(*) AS n"
                        + " FROM log_entries GROUP BY key ORDER BY key DESC", false);
            default:
                // Any other kind, including 0 to 2, fails when invoked rather than at
                // construction.
                throw new IllegalArgumentException("LogFunction: no body for kind " + kind);
        }
    }

    /**
     * SecretRedactor's replacement for one match: a URL's credentials become "***" (scheme kept),
     * a "key: value" / "key=value" keeps its key, anything else (a bare token) is "***".
     */
    private static CharSequence maskSecret(MatchResult match) {
        String text = match.getValue();
        int scheme = text.indexOf("://");
        if (scheme >= 0) {
            return text.substring(0, scheme + 3) + "***@";
        }
        int colon = text.indexOf(':');
        int equals = text.indexOf('=');
        // The earlier of the two separators wins. "a:b=c" splits at the colon and gives "a:***",
        // while "token=x" gives "token=***".
        int separator = colon < 0 ? equals : equals < 0 ? colon : Math.min(colon, equals);
        if (separator >= 0) {
            return text.substring(0, separator + 1) + "***";
        }
        return "***";
    }

    /** LogDao.count: the number of log entries. */
    private static Integer logCount(SQLiteConnection connection) {
        try (SQLiteStatement statement = connection.prepare("SELECT COUNT(*) FROM log_entries")) {
            // COUNT(*) yields one row even on an empty table. The 0 covers a statement that
            // returns no row.
            return statement.step() ? (int) statement.getLong(0) : 0;
        }
    }

    /** LogDao.clear: deletes every log entry. */
    private static kotlin.Unit clearLogs(SQLiteConnection connection) {
        try (SQLiteStatement statement = connection.prepare("DELETE FROM log_entries")) {
            statement.step();
        }
        // Returns Unit because the Function1 contract needs a result value.
        return kotlin.Unit.INSTANCE;
    }

    /** LogDao's category (or day) counts: a CategoryCount (or DayCount) per row of key, n. */
    private static java.util.List<Object> logCounts(SQLiteConnection connection, String sql, boolean byCategory) {
        java.util.List<Object> rows = new java.util.ArrayList<>();
        try (SQLiteStatement statement = connection.prepare(sql)) {
            while (statement.step()) {
                String key = statement.getText(0);
                int n = (int) statement.getLong(1);
                rows.add(byCategory ? new app.logging.CategoryCount(key, n) : new app.logging.DayCount(key, n));
            }
        }
        return rows;
    }
}
