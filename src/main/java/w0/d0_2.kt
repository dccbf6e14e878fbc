package w0

import java.io.File
import java.io.InputStream

/** Reading one data file: a is the file, b the serializer that turns its bytes into the value. */
class d0_2(@JvmField val a: File, @JvmField val b: Serializer) {
    fun interface Serializer {
        fun a(input: InputStream): Any?
    }
}
