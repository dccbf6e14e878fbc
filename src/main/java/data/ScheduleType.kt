package data

/** How an item's schedule limits when it plays. */
enum class ScheduleType { ALWAYS, STARTS_ON, ENDS_ON, DAYS }
