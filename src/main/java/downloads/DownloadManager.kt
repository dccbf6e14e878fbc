package downloads

/** The app's download manager (its tracker's B). */
typealias DownloadManager = offline.DownloadCoordinator
