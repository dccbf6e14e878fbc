package w0

/** A suspending step of the data store (datastore internals; c() runs it). */
interface z_2 {
    suspend fun c(): Any?
}
