/*
 * Reads a store's file and tags the result with the version from the store's own Coordinator,
 * which counts atomically from 0.
 */
package store

import app.device.readFile
import java.util.concurrent.atomic.AtomicInteger

/** A file-backed data store: reads its file through a DataFile and tags each read with the file version. */
class FileStore(@JvmField val file: DataFile) {
    private val coordinator = Coordinator()

    fun coordinator(): Coordinator = coordinator

    /** Version of the data file, moved on by each write. */
    class Coordinator {
        private val version = AtomicInteger()

        fun getVersion(): Int = version.get()

        fun incrementAndGetVersion(): Int = version.incrementAndGet()
    }

    companion object {
        /** Reads the data file (the caller holds the write lock when hasWriteFileLock). */
        @JvmStatic
        suspend fun readState(store: FileStore, hasWriteFileLock: Boolean): StoreState {
            // The version is taken before the file is read, so the data carries the version that
            // was current when the read began, not one bumped while reading.
            val version = store.coordinator.getVersion()
            return DataState(store.file.readFile(), version)
        }
    }
}
