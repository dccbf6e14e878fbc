/*
 * Runs one deferred action on a presentation fragment: it scrolls the slide list to the fragment's
 * current index, provided a binding is still there.
 */
package callbacks;

import com.pelmenix.common.presentation.fragments.player.PresentationFragment;

import databinding.PresentationBinding;

/**
 * A Runnable selected by kind. Kind 20: after a presentation's slides are committed to the list,
 * scrolls the slide list to the fragment's current slide.
 */
public final class FragmentCallback implements Runnable {
    public final Object target;
    public final int kind;

    public FragmentCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        PresentationFragment fragment = (PresentationFragment) target;
        PresentationBinding binding = fragment.getBinding();
        // With no binding there is no list to scroll, so nothing is done.
        if (binding != null) {
            binding.slidesRecycler.scrollToPosition(fragment.currentIndex);
        }
    }
}
