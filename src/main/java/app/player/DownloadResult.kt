package app.player

/** Why a content download ended without the file. */
enum class DownloadResult { OUT_OF_DISK_SPACE, NO_NETWORK, DOWNLOAD_FAILED }
