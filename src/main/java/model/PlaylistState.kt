/*
 * Models what the play-content screen plays and builds it from a download queue. Plain holder
 * classes describe playable items and playlists. PlaylistState.of fills the whole state in one
 * pass from a DownloadQueue's device group and sound settings. Every field has a default, so a
 * bare PlaylistState() means no items, volume 100 and a SIMPLE player.
 */
package model

import dto.DownloadItem
import dto.DownloadQueue
import enums.SoundState
import enums.SyncType

/** One playable file of a playlist: its local path or URL and how long it shows, in seconds. */
class PlaylistItem(
    val path: String = "",
    val duration: Long = 0L,
    val mediaType: MediaType = MediaType.EMPTY,
    val name: String = ""
)

/** The background (audio) playlist. */
class BackgroundPlaylist(var items: List<PlaylistItem> = emptyList())

/** The device's playlists: background, main contents and planned (scheduled) items. */
class Playlists(
    var background: BackgroundPlaylist = BackgroundPlaylist(),
    var contents: List<PlaylistItem> = emptyList(),
    var planned: List<PlaylistItem> = emptyList()
)

/**
 * The group's playlist as PlaylistAdvancer walks it: the regular items ([plannedItems], resumed at
 * CURRENT_POSITION), the free-plan items ([freeItems], at freePlannedPosition; HourlyRefreshLoop
 * spreads them by playsPerHour), the group's id and name, its IMA ad tag, and whether it plays in sync.
 */
class Playlist(
    val id: Long = 0L,
    val name: String = "",
    val adTagUrl: String = "",
    val plannedItems: List<DownloadItem> = emptyList(),
    val freeItems: List<DownloadItem> = emptyList(),
    val isSync: Boolean = false
)

/** What the play-content screen plays and at which volumes (percent). */
class PlaylistState(
    var playlists: Playlists = Playlists(),
    var bgVolume: Int = 100,
    var mainVolume: Int = 100,
    var playlist: Playlist = Playlist(),
    /** How the group is played: a PRESENTATION group opens the presentation screen. */
    var playerType: enums.PlayerType = enums.PlayerType.SIMPLE
) {
    companion object {
        /**
         * The playlist of a payload: the group's regular items as contents, its free-plan items as
         * planned, its background items; a sound state OFF gives volume 0.
         */
        fun of(queue: DownloadQueue): PlaylistState {
            // The device group supplies every list, the id, name, ad tag and player type. The
            // queue supplies only the sound settings.
            val group = queue.deviceGroup
            // Regular items (payloads) become contents, and free-plan items (configDownloads)
            // become planned. The same two lists go into Playlist unconverted, as DownloadItems.
            // An OFF state forces volume 0 whatever the stored level: OFF with 80 gives 0, while
            // ON with 80 gives 80. Sync is on for any syncType other than NONE.
            return PlaylistState(
                Playlists(
                    BackgroundPlaylist(group.background.items.map(::item)),
                    group.payloads.map(::item),
                    group.configDownloads.map(::item)
                ),
                if (queue.backgroundSoundState == SoundState.OFF) 0 else queue.backgroundSoundLevel,
                if (queue.mainSoundState == SoundState.OFF) 0 else queue.mainSoundLevel,
                Playlist(group.id, group.name, group.imaLink, group.payloads, group.configDownloads, group.syncType != SyncType.NONE),
                group.playerType
            )
        }

        /**
         * Copies the four fields a PlaylistItem keeps; any other DownloadItem data is dropped.
         */
        private fun item(it: DownloadItem) = PlaylistItem(it.path, it.duration, it.mediaType, it.name)
    }
}
