package app.download

/** The kind of a queued item; its ordinal picks how it is prepared (0 a page/image, 1-2 media). */
enum class QueueItemType { IMAGE, VIDEO, AUDIO, OTHER }

/** One item to fetch. */
class QueueItem(val type: QueueItemType = QueueItemType.OTHER, val url: String = "")

/** The items of a queue. */
class QueueContent(val items: List<QueueItem> = emptyList())

/** The content a download run fetches, in order. */
class DownloadQueue(val content: QueueContent = QueueContent())
