package app.dispatch;

/** Stand-in for Play services measurement's flags: the service reconnect delay in milliseconds. */
public final class HttpClientFactory {
    /** A flag: its value from a system property of its name, else its default. */
    public static final class Flag {
        private final String name;
        private final long defaultValue;

        Flag(String name, long defaultValue) {
            this.name = name;
            this.defaultValue = defaultValue;
        }

        public Long get(Object context) {
            return Long.getLong(name, defaultValue);
        }
    }

    public static final Flag reconnectDelay = new Flag("measurement.service_client.reconnect_millis", 5000L);

    private HttpClientFactory() {
    }
}
