package app.logging

import android.util.Log

/** Debug trace of a step: the calling object (its class) under the given tag. */
object DebugLog {
    @JvmStatic
    fun log(source: Any?, tag: String) {
        Log.d(tag, source?.javaClass?.name ?: "null")
    }
}
