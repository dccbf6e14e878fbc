/*
 * Scales the language option at index up to 1.1 times while it has focus, and back to normal size
 * when it loses focus.
 */
package language;

import android.view.View;

import binding.LanguageBinding;

/**
 * Focus listener of the language option at {@link #index} (0, 1, 2 in on-screen order): the
 * focused option is raised a little above the others (its background shows the focus too).
 */
public final class LanguageFocusListener implements View.OnFocusChangeListener {
    static final float FOCUSED_SCALE = 1.1f;

    public final LanguageBinding binding;
    public final int index;

    public LanguageFocusListener(LanguageBinding binding, int index) {
        this.binding = binding;
        this.index = index;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Any index other than 0 or 1 selects the third option, and the view passed in is not
        // used.
        View option = this.index == 0 ? this.binding.firstOption
                : this.index == 1 ? this.binding.secondOption : this.binding.thirdOption;
        float scale = hasFocus ? FOCUSED_SCALE : 1f;
        option.setScaleX(scale);
        option.setScaleY(scale);
    }
}
