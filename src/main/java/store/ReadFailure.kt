package store

/** The read failed at this version; error is the failure (datastore's ReadException state). */
class ReadFailure(version: Int, @JvmField val error: Throwable) : StoreState(version)
