package app.enums

/**
 * A known device problem (pref "problemName"). BLUE_SCREEN devices cannot show a SurfaceView, so
 * the player screens use a TextureView there.
 */
enum class ProblemType {
    NONE,
    BLUE_SCREEN;

    companion object {
        /** The problem of that name (any case); an empty or unknown name is NONE. */
        @JvmStatic
        fun fromValue(value: String?): ProblemType =
            entries.firstOrNull { it.name.equals(value, ignoreCase = true) } ?: NONE

        @JvmStatic
        fun fromName(name: String?): ProblemType = fromValue(name)
    }
}
