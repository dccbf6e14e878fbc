/*
 * While shown, the screen listens to the session interceptor's payload-update stream and leaves on
 * the first event. The interceptor is resolved lazily at onViewCreated. The subscription is tied
 * to the view's lifecycle, so it ends when the view is destroyed.
 */
package com.pelmenix.common.presentation.fragments.sleep

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import app.ui.actions.DependencyProvider
import observer.StreamObservers
import com.pelmenix.launcher.R
import session.SessionInterceptor

/**
 * The screen outside working hours: black, nothing playing. A payload update from the session
 * (new schedule) returns to the play-content screen, which decides again.
 */
class SleepFragment : Fragment() {

    /** The session worker, from Koin (DependencyProvider kind 3). */
    val sessionInterceptor: SessionInterceptor by lazy { DependencyProvider(this, 3).invoke() as SessionInterceptor }

    /**
     * Built in code rather than inflated, so no layout resource or binding is involved.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { setBackgroundColor(Color.BLACK) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        StreamObservers.observe(viewLifecycleOwner, sessionInterceptor.updatePayloadEvents, ::wakeUp)
    }

    /** Back to the play-content screen. */
    fun wakeUp(event: Unit) {
        // Popping up to and including sleepFragment removes it from the back stack, so Back cannot
        // return here and repeated sleeps don't pile up.
        findNavController().navigate(
            R.id.playContentFragment, null,
            NavOptions.Builder().setPopUpTo(R.id.sleepFragment, true).build()
        )
    }
}
