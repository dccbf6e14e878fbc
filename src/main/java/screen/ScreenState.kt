package screen

/** Whether the screen is on. */
enum class ScreenState { UNDEFINED, ON, OFF }
