/*
 * Gives Java a static form of Long.toDuration, e.g. toDuration(90, SECONDS).
 */
package time

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

object TimeUtils {
    @JvmStatic
    fun toDuration(value: Long, unit: DurationUnit): Duration = value.toDuration(unit)
}
