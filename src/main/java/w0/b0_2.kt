package w0

import app.device.readFile
import java.util.concurrent.atomic.AtomicInteger

/** A file-backed data store: reads its file through a d0_2 and tags each read with the file version. */
class b0_2(@JvmField val file: d0_2) {
    private val coordinator = Coordinator()

    fun h(): Coordinator = coordinator

    /** Version of the data file, moved on by each write. */
    class Coordinator {
        private val version = AtomicInteger()

        fun a(): Int = version.get()

        fun b(): Int = version.incrementAndGet()
    }

    companion object {
        /** Reads the data file (the caller holds the write lock when hasWriteFileLock). */
        @JvmStatic
        suspend fun g(store: b0_2, hasWriteFileLock: Boolean): t0_2 {
            val version = store.coordinator.a()
            return DataState(store.file.readFile(), version)
        }
    }
}
