/*
 * Loads presentation content in steps chosen by an integer mode. Each mode runs a PresentationTask
 * as an async child of the given scope, awaits it, then runs a follow-up block on the main
 * dispatcher. Mode 0 follows task 0 with task 1. Mode 1 and all other modes cast the awaited
 * result to PresentationContent and apply it with PresentationContentApply variant 0 or 1.
 */
package app.player

import com.pelmenix.common.presentation.fragments.player.PresentationFragment
import app.content.PresentationContent
import app.util.ViewUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

internal class PresentationLoadCoroutine(
        private val fragment: PresentationFragment,
        private val mode: Int
    ) : suspend (CoroutineScope) -> Unit {

        constructor(fragment: PresentationFragment, completion: Any?, mode: Int) : this(fragment, mode)

        override suspend fun invoke(scope: CoroutineScope) {
            when (mode) {
                0 -> {
                    val deferred = scope.async(block = PresentationTask(fragment, 0))
                    deferred.await()

                    withContext(Dispatchers.Main, PresentationTask(fragment, 1))
                }
                1 -> {
                    val deferred = scope.async(block = PresentationTask(fragment, 2))
                    // The cast throws ClassCastException if task 2 returns anything other than
                    // PresentationContent.
                    val content = deferred.await() as PresentationContent
                    val binding = fragment.binding
                    // The loading view is hidden only when a binding exists, and this happens
                    // before the content is applied on the main thread.
                    if (binding != null) {
                        ViewUtils.hide(binding.loadingView)
                    }

                    withContext(Dispatchers.Main, PresentationContentApply(fragment, content, 0))
                }
                else -> {
                    val deferred = scope.async(block = PresentationTask(fragment, 3))
                    val content = deferred.await() as PresentationContent

                    withContext(Dispatchers.Main, PresentationContentApply(fragment, content, 1))
                }
            }
        }
    }
