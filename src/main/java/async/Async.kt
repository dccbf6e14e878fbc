package async

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/** A coroutine scope (kotlinx CoroutineScope) under the app's name. */
typealias CoroutineScopeValue = CoroutineScope

/** A coroutine's job (kotlinx Job) under the app's name. */
typealias JobHandle = Job

/** The context key of a coroutine's job. */
val JobKey: CoroutineContext.Key<Job> = Job
