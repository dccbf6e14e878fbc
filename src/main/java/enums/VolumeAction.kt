package enums

/** A volume command for a player: mute, unmute (back to the stored percent) or set a percent. */
enum class VolumeAction { MUTE, UNMUTE, CHANGE_PERCENT }
