package app.instance

import app.logging.LogCategory
import app.logging.LogManager

/** Times the app's calls: logs how long one took (an elapsedRealtime span) and hands its result on. */
object InstanceTimer {
    fun <T> record(start: Long, end: Long, info: T): T {
        LogManager.info(LogCategory.NETWORK, "InstanceTimer", "${info?.let { it::class.java.simpleName }} in ${end - start} ms")
        return info
    }
}
