/*
 * Gives fragment_presentation's views under their layout-id names and also passes the same views
 * up to PresentationBinding, so code can reach each view by either name. The constructor hands its
 * arguments up in a fixed order and looks up the content layout itself on the root by
 * R.id.presentationScreen.
 */
package databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.pelmenix.common.presentation.components.PelmenixRecyclerView;
import com.pelmenix.common.utils.loading.PelmenixWavyLoading;
import com.pelmenix.launcher.R;

/** FragmentPresentationBinding as PresentationBindingInflater builds it (fields by layout id). */
public final class FragmentPresentationBinding extends PresentationBinding {
    public final PelmenixWavyLoading avi;
    public final FrameLayout flPlayer;
    public final AppCompatImageView ivPelmenixLogo;
    public final LayoutProgressBinding layoutProgress;
    public final LinearLayout llLoading;
    public final PelmenixRecyclerView rvContent;
    public final PelmenixRecyclerView rvGroup;
    public final TextView tvLoading;

    public FragmentPresentationBinding(FrameLayout root, PelmenixWavyLoading avi, FrameLayout flPlayer, AppCompatImageView ivPelmenixLogo,
            LayoutProgressBinding layoutProgress, LinearLayout llLoading, PelmenixRecyclerView rvContent, PelmenixRecyclerView rvGroup,
            TextView tvLoading) {
        // Order matters here: avi becomes loadingView, llLoading messageLayout, rvContent
        // slidesRecycler (and list), and tvLoading messageText. The cast fails if
        // presentationScreen is not a LinearLayout, and a missing id leaves contentLayout null.
        super(root, avi, flPlayer, ivPelmenixLogo, layoutProgress, llLoading, rvContent, rvGroup, tvLoading,
                (LinearLayout) root.findViewById(R.id.presentationScreen));
        this.avi = avi;
        this.flPlayer = flPlayer;
        this.ivPelmenixLogo = ivPelmenixLogo;
        this.layoutProgress = layoutProgress;
        this.llLoading = llLoading;
        this.rvContent = rvContent;
        this.rvGroup = rvGroup;
        this.tvLoading = tvLoading;
    }
}
