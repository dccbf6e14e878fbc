package n4

/** Holds the track currently bound (c). */
class d_2 {
    @JvmField
    var c: Any? = null
}
