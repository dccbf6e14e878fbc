package model

/** One playable file of a playlist: its local path or URL and how long it shows, in seconds. */
class PlaylistItem(val path: String = "", val duration: Long = 0L)

/** The background (audio) playlist. */
class BackgroundPlaylist(var items: List<PlaylistItem> = emptyList())

/** The device's playlists: background, main contents and planned (scheduled) items. */
class Playlists(
    var background: BackgroundPlaylist = BackgroundPlaylist(),
    var contents: List<PlaylistItem> = emptyList(),
    var planned: List<PlaylistItem> = emptyList()
)

/** What the play-content screen plays and at which volumes (percent). */
class PlaylistState(
    var playlists: Playlists = Playlists(),
    var bgVolume: Int = 100,
    var mainVolume: Int = 100
)
