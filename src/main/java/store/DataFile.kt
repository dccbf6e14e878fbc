/*
 * Pairs the file with its Serializer; openFailure builds the error for a failed open and keeps the
 * original as its cause.
 */
package store

import java.io.File
import java.io.FileNotFoundException
import java.io.InputStream

/** Reading one data file: file, and the serializer that turns its bytes into the value. */
class DataFile(@JvmField val file: File, @JvmField val serializer: Serializer) {
    fun interface Serializer {
        fun readFrom(input: InputStream): Any?
    }

    /**
     * For example, parent "/data/x" and cause message "Permission denied" give "Unable to open the
     * data file in /data/x: Permission denied"; a null parent prints as null.
     */
    companion object {
        /** The error for a data file that exists but cannot be opened, naming its directory. */
        @JvmStatic
        fun openFailure(parent: String?, cause: FileNotFoundException): Throwable =
            FileNotFoundException("Unable to open the data file in $parent: ${cause.message}").apply { initCause(cause) }
    }
}
