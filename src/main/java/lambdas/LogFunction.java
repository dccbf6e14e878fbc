package lambdas;

import jh.g_2;

import kotlin.jvm.functions.Function1;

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
                return maskSecret((g_2) arg);
            case 4:
                return logCount((b5.a_2) arg);
            case 5:
                return clearLogs((b5.a_2) arg);
            case 6:
                return logCounts((b5.a_2) arg, "SELECT category AS key, COUNT(*) AS n FROM log_entries GROUP BY category ORDER BY n DESC", true);
            case 7:
                return logCounts((b5.a_2) arg, "SELECT strftime('%Y-%m-%d', timestamp / 1000, 'unixepoch', 'localtime') AS key, COUNT(*) AS n"
                        + " FROM log_entries GROUP BY key ORDER BY key DESC", false);
            default:
                throw new IllegalArgumentException("LogFunction: no body for kind " + kind);
        }
    }

    /**
     * SecretRedactor's replacement for one match: a URL's credentials become "***" (scheme kept),
     * a "key: value" / "key=value" keeps its key, anything else (a bare token) is "***".
     */
    private static CharSequence maskSecret(g_2 match) {
        String text = match.c();
        int scheme = text.indexOf("://");
        if (scheme >= 0) {
            return text.substring(0, scheme + 3) + "***@";
        }
        int colon = text.indexOf(':');
        int equals = text.indexOf('=');
        int separator = colon < 0 ? equals : equals < 0 ? colon : Math.min(colon, equals);
        if (separator >= 0) {
            return text.substring(0, separator + 1) + "***";
        }
        return "***";
    }

    /** LogDao.count: the number of log entries. */
    private static Integer logCount(b5.a_2 connection) {
        try (b5.c_2 statement = connection.m0("SELECT COUNT(*) FROM log_entries")) {
            return statement.i0() ? (int) statement.getLong(0) : 0;
        }
    }

    /** LogDao.clear: deletes every log entry. */
    private static kotlin.Unit clearLogs(b5.a_2 connection) {
        try (b5.c_2 statement = connection.m0("DELETE FROM log_entries")) {
            statement.i0();
        }
        return kotlin.Unit.INSTANCE;
    }

    /** LogDao's category (or day) counts: a CategoryCount (or DayCount) per row of key, n. */
    private static java.util.List<Object> logCounts(b5.a_2 connection, String sql, boolean byCategory) {
        java.util.List<Object> rows = new java.util.ArrayList<>();
        try (b5.c_2 statement = connection.m0(sql)) {
            while (statement.i0()) {
                String key = statement.T(0);
                int n = (int) statement.getLong(1);
                rows.add(byCategory ? new app.logging.CategoryCount(key, n) : new app.logging.DayCount(key, n));
            }
        }
        return rows;
    }
}
