package app.enums

/** How a presentation advances: by the viewer (keys) or on a timer of the group's duration. */
enum class PresentationType {
    PRESENTATION,
    PRESENTATION_WITH_TIME;

    companion object {
        @JvmStatic
        fun fromValue(value: String?): PresentationType =
            entries.firstOrNull { it.name.equals(value, ignoreCase = true) } ?: PRESENTATION
    }
}
