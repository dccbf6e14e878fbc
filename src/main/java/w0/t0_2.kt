package w0

/** A data store's state at a version of its file (datastore's State). */
abstract class t0_2(@JvmField val a: Int)

/** Data read from the file at a version. */
class DataState(@JvmField val value: Any?, version: Int) : t0_2(version)
