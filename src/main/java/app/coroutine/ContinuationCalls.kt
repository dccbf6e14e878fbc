package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** FlowCollector.emit in continuation-passing form, as the merged coroutine classes call it. */
fun FlowCollector<Any?>.emit(value: Any?, cont: Continuation<Any?>): Any? =
    suspend { emit(value) }.startCoroutineUninterceptedOrReturn(cont)

/** Flow.collect in continuation-passing form. */
fun Flow<Any?>.collect(collector: FlowCollector<Any?>, cont: Continuation<Any?>): Any? =
    suspend { collect(collector) }.startCoroutineUninterceptedOrReturn(cont)

/** The scope's context, called as a function. */
fun CoroutineScope.coroutineContext(): CoroutineContext = coroutineContext

/** The downloads the coordinator's media3 DownloadManager is working on. */
val offline.DownloadCoordinator.currentDownloads: List<androidx.media3.exoplayer.offline.Download>
    get() = manager.currentDownloads

/** Resumes with a plain value (a successful result). */
fun Continuation<Any?>.resumeWith(value: Any?) = resumeWith(Result.success(value))
