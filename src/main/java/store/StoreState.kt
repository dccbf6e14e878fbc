package store

/** A data store's state at a version of its file (datastore's State). */
abstract class StoreState(@JvmField val version: Int)

/** Data read from the file at a version. */
class DataState(@JvmField val value: Any?, version: Int) : StoreState(version)
