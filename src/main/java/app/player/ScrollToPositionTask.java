/*
 * Scrolls the fragment's content list to the position held in an IntHolder. The value is read when
 * run executes, not when the task is built. Both kind values run the same steps.
 */
package app.player;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmenix.common.presentation.fragments.player.PlayContentFragment;

import databinding.FragmentPlayContentBinding;
import runtime.IntHolder;

public final class ScrollToPositionTask implements Runnable {
    public final int kind;
    public final PlayContentFragment fragment;
    /**
     * Shared with the creator, so a value written before run executes is the one used.
     */
    public final IntHolder position;

    public ScrollToPositionTask(PlayContentFragment fragment, IntHolder position, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // A null binding or a null rvContent ends the task without scrolling, so a task
                // that runs late does nothing.
                FragmentPlayContentBinding binding = (FragmentPlayContentBinding) this.fragment.getBinding();
                if (binding != null) {
                    RecyclerView recyclerView = binding.rvContent;
                    if (recyclerView != null) {
                        recyclerView.scrollToPosition(this.position.value);
                        break;
                    }
                }
                break;
            default:
                FragmentPlayContentBinding binding2 = (FragmentPlayContentBinding) this.fragment.getBinding();
                if (binding2 != null) {
                    RecyclerView recyclerView2 = binding2.rvContent;
                    if (recyclerView2 != null) {
                        recyclerView2.scrollToPosition(this.position.value);
                        break;
                    }
                }
                break;
        }
    }
}
