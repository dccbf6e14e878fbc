package app.player

/** Settings of a synchronised playback: [intervalMs] is the time between two drift checks. */
class SyncConfig(val intervalMs: Long = 500L)
