/*
 * Wires up the language choice screen. The title shows the app's label, and each of the three
 * option views gets a click listener and a focus listener tagged with its index 0, 1 or 2, so the
 * second option reports index 1.
 */
package com.pelmenix.common.presentation.fragments.lang

import binding.LanguageBinding
import app.ui.BaseBindingFragment
import language.LanguageBindingInflater
import language.LanguageClickListener
import language.LanguageFocusListener
import android.os.Bundle
import android.view.View
import app.util.ApplicationLabel

/**
 * Экран-фрагмент выбора языка.
 *
 * Показывает 3 варианта языка.
 */
class LanguageFragment : BaseBindingFragment<LanguageBinding>(LanguageBindingInflater) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let { binding ->
            with(binding) {
                title.text = ApplicationLabel.of(requireContext())

                firstOption.setOnClickListener(LanguageClickListener(this@LanguageFragment, 0))
                secondOption.setOnClickListener(LanguageClickListener(this@LanguageFragment, 1))
                thirdOption.setOnClickListener(LanguageClickListener(this@LanguageFragment, 2))

                // Focus starts on the first option, and the focus listeners are attached only
                // after this request.
                firstOption.requestFocus()

                // Inside with, this is the binding, so the focus listeners get the binding while
                // the click listeners above get the fragment.
                firstOption.onFocusChangeListener = LanguageFocusListener(this, 0)
                secondOption.onFocusChangeListener = LanguageFocusListener(this, 1)
                thirdOption.onFocusChangeListener = LanguageFocusListener(this, 2)
            }
        }
    }
}
