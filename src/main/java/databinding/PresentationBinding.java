/*
 * Exposes fragment_presentation's views under role names. The subclass passes its layout-id fields
 * in, so both sets of names point at the same views, and every field is final and set once in the
 * constructor.
 */
package databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.pelmenix.common.presentation.components.PelmenixRecyclerView;
import com.pelmenix.common.utils.loading.PelmenixWavyLoading;

import binding.RootBinding;

/**
 * View binding of fragment_presentation under the names PresentationFragment uses; built by
 * PresentationBindingInflater as its subclass databinding.FragmentPresentationBinding.
 */
public class PresentationBinding implements RootBinding {
    public final FrameLayout root;
    public final FrameLayout playerContainer;
    public final PelmenixRecyclerView slidesRecycler;
    /**
     * Another name for slidesRecycler: the constructor assigns it the same view, so the two are
     * never different objects.
     */
    public final PelmenixRecyclerView list;
    public final PelmenixRecyclerView groupsRecycler;
    public final LinearLayout messageLayout;
    public final TextView messageText;
    public final AppCompatImageView placeholderView;
    public final LayoutProgressBinding loadingLayout;
    public final PelmenixWavyLoading loadingView;
    public final LinearLayout contentLayout;

    /**
     * The parameter order differs from the field order, and subclasses pass by position. Swapping
     * two arguments of the same type, such as the two recyclers or messageLayout and
     * contentLayout, still compiles but binds the wrong views.
     */
    public PresentationBinding(FrameLayout root, PelmenixWavyLoading loadingView, FrameLayout playerContainer,
            AppCompatImageView placeholderView, LayoutProgressBinding loadingLayout, LinearLayout messageLayout,
            PelmenixRecyclerView slidesRecycler, PelmenixRecyclerView groupsRecycler, TextView messageText,
            LinearLayout contentLayout) {
        this.root = root;
        this.loadingView = loadingView;
        this.playerContainer = playerContainer;
        this.placeholderView = placeholderView;
        this.loadingLayout = loadingLayout;
        this.messageLayout = messageLayout;
        this.slidesRecycler = slidesRecycler;
        this.list = slidesRecycler;
        this.groupsRecycler = groupsRecycler;
        this.messageText = messageText;
        this.contentLayout = contentLayout;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }
}
