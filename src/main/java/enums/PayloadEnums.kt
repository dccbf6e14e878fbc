/*
 * Each enum keeps its backend string in value, equal to the constant's name. SyncType and
 * SoundState parse that string with a fallback, and the others expose all.
 */
package enums

/** How the device plays its group: a plain playlist, a presentation, or in sync with other screens. */
enum class PlayerType(val value: String) {
    SIMPLE("SIMPLE"), PRESENTATION("PRESENTATION"), SYNC("SYNC");

    companion object {
        /**
         * Lists the constants in declaration order.
         */
        val all = entries.toList()
    }
}

/** Whether the group's screens play in sync; an unknown or absent value is NONE. */
enum class SyncType(val value: String) {
    NONE("NONE"), SYNC("SYNC");

    companion object {
        /**
         * Matches value exactly, case included: "SYNC" gives SYNC, while "sync" or null gives
         * NONE.
         */
        fun fromValue(value: String?): SyncType = entries.find { it.value == value } ?: NONE
    }
}

/** Sound on or off; an unknown or absent value is ON. */
enum class SoundState(val value: String) {
    ON("ON"), OFF("OFF");

    companion object {
        /**
         * Same exact match with ON as the fallback, so only "OFF" turns sound off; anything else,
         * null included, leaves it on.
         */
        fun fromValue(value: String?): SoundState = entries.find { it.value == value } ?: ON
    }
}

/** Screen rotation in degrees. */
enum class RotationType(val value: String) {
    ZERO("ZERO"), NINETY("NINETY"), ONE_EIGHTY("ONE_EIGHTY"), TWO_SEVENTY("TWO_SEVENTY");

    companion object {
        val all = entries.toList()
    }
}

/** Whether the backend switches the screen on and off by schedule. */
enum class PowerControlState(val value: String) {
    UNDEFINED("UNDEFINED"), ENABLED("ENABLED"), DISABLED("DISABLED");

    companion object {
        val all = entries.toList()
    }
}
