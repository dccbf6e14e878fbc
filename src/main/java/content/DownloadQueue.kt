package content

/** A named log export request: its id, name and the entries to write. */
class QueueEntry(val id: Long, val name: String, val items: List<Any?>)

/** The export request carried to the log view model. */
class DownloadQueue(val item: QueueEntry)
