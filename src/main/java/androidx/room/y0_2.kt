package androidx.room

import com.pelmenix.common.presentation.fragments.login.LoginFragment
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine blocks chosen by kind; kind 4: the login screen clears the data of an earlier
 * registration (LoginFragment.clearLocalData). completion is null at every call site: the
 * coroutine that runs the block supplies its own.
 */
class y0_2(
    private val payload: Any?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            4 -> LoginFragment.clearLocalData(payload as LoginFragment)
            else -> throw IllegalStateException("No block of kind $kind")
        }
    }
}
