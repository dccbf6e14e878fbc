package exceptions

/** Loading failed because the server could not be reached. */
class ConnectionException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)

/** The server answered with a message to show ([msg]). */
class MessageException(val msg: String) : Exception(msg)
