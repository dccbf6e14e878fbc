/*
 * On later starts, onViewCreated skips the UI entirely and forwards once the view is attached. On
 * the first start it fills in the app label and version, wires both a key handler and a click
 * handler to the button, and focuses it. On either path, the lazily resolved token store goes to
 * StartNavigation.continueFrom.
 */
package com.pelmenix.common.presentation.fragments.welcome

import android.os.Bundle
import android.view.View
import app.enums.AppConfig
import app.lazy.LazyValue
import app.permissions.KeyHandler
import app.secure.token.TokenWriter
import app.settings.PreferenceKey
import app.ui.BaseBindingFragment
import app.ui.actions.DependencyProvider
import app.ui.WelcomeBindingFactory
import startup.StartNavigation
import app.util.ApplicationLabel
import com.pelmenix.launcher.R
import databinding.FragmentWelcomeBinding

/**
 * The first screen: the app's name and version and a "Get started" button. Pressing it (DPAD_CENTER
 * through KeyHandler type 2, or a click) marks the welcome as seen and continues (StartNavigation.continueFrom); once
 * seen, later starts pass straight on.
 */
class WelcomeFragment : BaseBindingFragment<FragmentWelcomeBinding>(WelcomeBindingFactory.INSTANCE) {

    /** The token store, from Koin (DependencyProvider kind 7); KeyHandler reads it from Java. */
    @JvmField
    val viewModel: LazyValue<TokenWriter> = LazyValue { DependencyProvider(this, 7).invoke() as TokenWriter }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Posting defers navigation past this layout pass; the isAdded check skips it if the
        // fragment was removed meanwhile, since requireContext would throw then.
        if (AppConfig.FIRST_VISIT.booleanValue() == false) {
            // Seen before: on to the next screen once this one is in place.
            view.post { if (isAdded) StartNavigation.continueFrom(this, requireContext(), viewModel.value) }
            return
        }
        binding?.let { binding ->
            val context = requireContext()
            // versionName can be null; it is shown as an empty string then.
            val version = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
            binding.tvAppInfo.text = getString(R.string.welcome_app_info, ApplicationLabel.of(context), version)
            binding.btnStarted.setOnKeyListener(KeyHandler(this, 2))
            binding.btnStarted.setOnClickListener {
                PreferenceKey.FIRST_VISIT.set(false)
                StartNavigation.continueFrom(this, requireContext(), viewModel.value)
            }
            // Focus on the button lets a remote's DPAD_CENTER reach KeyHandler without first
            // moving focus.
            binding.btnStarted.requestFocus()
        }
    }
}
