package core

/** The value of a body that returns nothing useful (Kotlin's Unit role). */
object UnitValue
