// Stand-in for play-services-measurement's service: its config, logger, storage and app identity,
// and the checks that a component exists and has started.
package app.dispatch;

public final class MeasurementService {
    public final MeasurementConfig config;
    public final MeasurementLogger logger;
    public final MeasurementStorage storage;
    private final Identity identity;

    public MeasurementService(String appId) {
        this.config = new MeasurementConfig();
        this.logger = new MeasurementLogger();
        this.storage = new MeasurementStorage();
        this.identity = new Identity(appId);
    }

    public Identity getIdentity() {
        return identity;
    }

    public static void requireInitialized(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    public static void requireStarted(MeasurementStorage storage) {
        requireInitialized(storage);
        if (!storage.started) {
            throw new IllegalStateException("Component not initialized");
        }
    }

    /** The measured app. */
    public static final class Identity {
        private final String appId;

        Identity(String appId) {
            this.appId = appId;
        }

        public String getAppId() {
            return appId;
        }
    }
}
