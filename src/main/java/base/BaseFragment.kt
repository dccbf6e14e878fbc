/*
 * Gives each player screen two view models fetched on first access: one scoped to the fragment
 * itself, one to its host activity and so shared by every fragment of that activity.
 */
package base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.ui.PlayerBindingFragment
import binding.RootBinding
import player.HomePlayerViewModel
import player.SharedPlayerViewModel

/**
 * Base of the play-content screen: binding handling (PlayerBindingFragment), its own
 * [homePlayerViewModel] and the activity-wide [sharedViewModel]; [handleError] shows a message.
 */
abstract class BaseFragment<VB : RootBinding>(
    inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB
) : PlayerBindingFragment<VB>(inflate) {

    val homePlayerViewModel: HomePlayerViewModel by lazy {
        ViewModelProvider(this)[HomePlayerViewModel::class.java]
    }

    val sharedViewModel: SharedPlayerViewModel by lazy {
        // requireActivity throws before the fragment is attached, so the first read must come
        // after attachment.
        ViewModelProvider(requireActivity())[SharedPlayerViewModel::class.java]
    }

    open fun handleError(throwable: Throwable) {
        // Passes the message, or the exception class's simple name when the message is null, so
        // some text is always passed.
        com.bumptech.glide.e_2.A(this, throwable.message ?: throwable.javaClass.simpleName)
    }
}
