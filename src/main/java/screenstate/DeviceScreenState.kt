package screenstate

/** A screen power state of the device. */
open class DeviceScreenState

/** The screen is on at a brightness [level]. */
class DeviceScreenStateOn(val level: Int) : DeviceScreenState()
