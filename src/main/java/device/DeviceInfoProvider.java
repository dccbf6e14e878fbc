package device;

/** The device-info provider singleton of the app's core Koin module (no members are called yet). */
public final class DeviceInfoProvider {
}
