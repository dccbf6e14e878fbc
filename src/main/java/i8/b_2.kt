package i8

import java.io.FileNotFoundException

object b_2 {
    /** The error for a data file that exists but cannot be opened, naming its directory. */
    @JvmStatic
    fun y(parent: String?, cause: FileNotFoundException): Throwable =
        FileNotFoundException("Unable to open the data file in $parent: ${cause.message}").apply { initCause(cause) }

    /** checkElementIndex: [index] itself when it is within 0 until [size], else IndexOutOfBoundsException. */
    @JvmStatic
    fun c(index: Int, size: Int): Int = com.google.common.base.Preconditions.checkElementIndex(index, size)
}
