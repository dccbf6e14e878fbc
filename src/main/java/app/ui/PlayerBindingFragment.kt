/*
 * onCreateView inflates without attaching to the container, which is still passed for layout
 * parameters, stores the binding and returns its root. onDestroyView drops the binding, so it is
 * non-null only while the fragment has a view. The view model is scoped to this fragment and
 * created on first read.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import binding.RootBinding
import player.PresentationViewModel

/**
 * Base of the player screens: inflates its view binding with the given inflater (a binding's
 * inflate(LayoutInflater, ViewGroup?, Boolean)), keeps it in [binding] until the view is destroyed,
 * and owns the presentation data view model ([presentationViewModel]).
 */
abstract class PlayerBindingFragment<VB : RootBinding>(
    private val inflateBinding: (LayoutInflater, ViewGroup?, Boolean) -> Any?
) : Fragment() {
    var binding: VB? = null

    /**
     * The fragment must be attached when this is first read, since ViewModelProvider(this) on a
     * detached fragment throws.
     */
    val presentationViewModel: PresentationViewModel by lazy {
        ViewModelProvider(this)[PresentationViewModel::class.java]
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val created = inflateBinding(inflater, container, false) as VB
        binding = created
        return created.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A subclass that overrides onDestroyView must use binding before calling super, because
        // this sets it to null.
        binding = null
    }
}
