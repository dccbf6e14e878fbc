package w0

/** The read failed at this version; b is the failure (datastore's ReadException state). */
class o0_2(version: Int, @JvmField val b: Throwable) : t0_2(version)
