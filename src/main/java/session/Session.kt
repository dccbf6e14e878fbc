package session

/** The device's stored session: its id on the backend and its token pair. */
class Session(val deviceId: Long, val accessToken: String, val refreshToken: String)
