/*
 * Inflates the presentation layout and gathers its child views into a FragmentPresentationBinding,
 * callable directly or through the three-argument m entry point. Required children are looked up
 * one after another. The first missing one stops the chain, and the method throws a
 * NullPointerException that names that view's resource. The layout is always inflated unattached
 * and is added to the container afterwards only when requested.
 */
package app.player;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.pelmenix.common.presentation.components.PelmenixRecyclerView;
import com.pelmenix.common.utils.loading.PelmenixWavyLoading;
import com.pelmenix.launcher.R;

import databinding.FragmentPresentationBinding;
import databinding.LayoutProgressBinding;
import runtime.FunctionRef;

public final class PresentationBindingInflater extends FunctionRef implements base.FunctionBody3 {
    /**
     * Single shared instance. The FunctionRef arguments give arity 3, the binding class, the
     * method name and its JVM signature.
     */
    public static final PresentationBindingInflater INSTANCE = new PresentationBindingInflater(3, FragmentPresentationBinding.class, "inflate",
            "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/pelmenix/common/databinding/FragmentPresentationBinding;",
            0);

    public FragmentPresentationBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        // Inflating without attaching returns the layout's own root, which is what the binding
        // wraps. When attachToParent is true, a null container makes addView throw.
        View root = inflater.inflate(R.layout.fragment_presentation, container, false);
        if (attachToParent) {
            container.addView(root);
        }
        // id is updated before each lookup, so when a lookup yields null it still holds the
        // failing id for the message below.
        int id = R.id.avi;
        PelmenixWavyLoading avi = (PelmenixWavyLoading) com.bumptech.glide.e_2.h(root, id);
        if (avi != null) {
            id = R.id.flPlayer;
            FrameLayout flPlayer = (FrameLayout) com.bumptech.glide.e_2.h(root, id);
            if (flPlayer != null) {
                id = R.id.ivPelmenixLogo;
                AppCompatImageView ivPelmenixLogo = (AppCompatImageView) com.bumptech.glide.e_2.h(root, id);
                if (ivPelmenixLogo != null) {
                    id = R.id.layoutProgress;
                    View layoutProgressView = com.bumptech.glide.e_2.h(root, id);
                    if (layoutProgressView != null) {
                        // The progress layout gets its own nested binding, with the same view
                        // passed as both of its frames.
                        LayoutProgressBinding layoutProgress = new LayoutProgressBinding(
                                (FrameLayout) layoutProgressView,
                                (FrameLayout) layoutProgressView, 1);
                        id = R.id.llLoading;
                        LinearLayout llLoading = (LinearLayout) com.bumptech.glide.e_2.h(root, id);
                        if (llLoading != null) {
                            id = R.id.presentationScreen;
                            LinearLayout presentationScreen = (LinearLayout) com.bumptech.glide.e_2.h(root, id);
                            if (presentationScreen != null) {
                                id = R.id.rvContent;
                                PelmenixRecyclerView rvContent = (PelmenixRecyclerView) com.bumptech.glide.e_2.h(root, id);
                                if (rvContent != null) {
                                    id = R.id.rvGroup;
                                    PelmenixRecyclerView rvGroup = (PelmenixRecyclerView) com.bumptech.glide.e_2.h(root, id);
                                    if (rvGroup != null) {
                                        id = R.id.tvLoading;
                                        TextView tvLoading = (TextView) com.bumptech.glide.e_2.h(root, id);
                                        if (tvLoading != null) {
                                            // The root is cast to FrameLayout, so a layout with
                                            // any other root type fails here with
                                            // ClassCastException.
                                            return new FragmentPresentationBinding(
                                                    (FrameLayout) root,
                                                    avi,
                                                    flPlayer,
                                                    ivPelmenixLogo,
                                                    layoutProgress,
                                                    llLoading,
                                                    rvContent,
                                                    rvGroup,
                                                    tvLoading);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a lookup returned null. getResourceName turns the numeric id into its
        // resource name for the message.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final Object m(Object p1, Object p2, Object p3) {
        // Casts the untyped arguments. A null or non-Boolean third argument throws before anything
        // is inflated.
        return inflate((LayoutInflater) p1, (ViewGroup) p2, ((Boolean) p3).booleanValue());
    }

    public PresentationBindingInflater(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
