// Stand-in for play-services-measurement's flag definitions used by the trigger registration.
package app.dispatch;

public final class MeasurementFlags {
    public static final Flag<Boolean> TRIGGER_ERROR_CLASSIFICATION = new Flag<>("measurement.rb.attribution.improved_retry", Boolean.TRUE);
    public static final Flag<Integer> MAX_RETRY_DELAY_SECONDS = new Flag<>("measurement.rb.attribution.max_retry_delay_seconds", 16);

    private MeasurementFlags() {
    }

    /** A named flag with a default value that an override may replace. */
    public static final class Flag<T> {
        public final String name;
        private final T defaultValue;
        private volatile T override;

        Flag(String name, T defaultValue) {
            this.name = name;
            this.defaultValue = defaultValue;
        }

        /** The flag's value; the argument (a cached value) is not used by this stand-in. */
        public T get(Object cached) {
            T value = override;
            return value != null ? value : defaultValue;
        }

        public void set(T value) {
            override = value;
        }
    }
}
