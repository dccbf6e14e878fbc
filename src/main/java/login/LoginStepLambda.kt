/*
 * Clears one layer of Glide's cache. Step 0 clears the disk cache and any other step the memory
 * cache. The caller picks the dispatcher. The fragment must still be attached, since
 * requireContext throws otherwise.
 */
package login

import com.bumptech.glide.Glide
import com.pelmenix.common.presentation.fragments.login.LoginFragment
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The two last steps of LoginFragment.clearLocalData, run as coroutine blocks: step 0 (on IO)
 * empties the image loader's disk cache, step 1 (on Main, as Glide requires) its memory cache.
 * completion is null at every call site: withContext supplies its own.
 */
class LoginStepLambda(
    private val fragment: LoginFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val step: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val glide = Glide.get(fragment.requireContext().applicationContext)
        if (step == 0) glide.clearDiskCache() else glide.clearMemory()
    }
}
