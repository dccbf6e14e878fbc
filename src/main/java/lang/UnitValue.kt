package lang

/** The value of a call that has no result (Kotlin's Unit). */
object UnitValue
