/*
 * Builds the play-content screen's view binding. It inflates one layout, attaches it to the parent
 * by hand if asked, then resolves each required child view by ID and passes them to the
 * FragmentPlayContentBinding constructor. The lookups run in a fixed order, each nested inside the
 * success of the one before, so the first missing view ends the chain. The int i is set to each ID
 * just before it is looked up, which lets the single throw at the end name the exact view that was
 * absent. Callers use the shared INFLATER instance.
 */
package app.player;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.bumptech.glide.e_2;
import com.pelmenix.common.presentation.components.PelmenixRecyclerView;
import com.pelmenix.common.utils.loading.PelmenixWavyLoading;
import com.pelmenix.launcher.R;

import databinding.CompatLayoutBinding;
import databinding.FragmentPlayContentBinding;
import databinding.NoConnectionBinding;
import app.functions.TriFunction;
import runtime.Checks;
import runtime.FunctionRef;

/**
 * Extending FunctionRef and implementing TriFunction lets this object be passed wherever a
 * three-argument function is expected. The arguments are the inflater, the parent and the attach
 * flag, in that order.
 */
public final class PlayContentInflater extends FunctionRef implements TriFunction {
    /**
     * The arguments describe the referenced function: arity 3, owner class
     * FragmentPlayContentBinding, name inflate, and its JVM signature, which takes a
     * LayoutInflater, a ViewGroup and a boolean and returns the binding. The trailing 0 goes to
     * FunctionRef unchanged. The class declares no fields of its own, so one shared instance
     * serves every caller.
     */
    public static final PlayContentInflater INFLATER = new PlayContentInflater(3, FragmentPlayContentBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/pelmenix/common/databinding/FragmentPlayContentBinding;", 0);

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Each argument is cast to the type the signature promises, so a wrong type fails here
        // with ClassCastException. The third argument must be a non-null Boolean, because unboxing
        // null throws NullPointerException.
        LayoutInflater layoutInflater = (LayoutInflater) obj;
        ViewGroup viewGroup = (ViewGroup) obj2;
        boolean booleanValue = ((Boolean) obj3).booleanValue();
        // Only the inflater goes through checkNotNullParameter. The parent gets no such check.
        Checks.checkNotNullParameter(layoutInflater, "p0");
        // Inflating with attachToRoot false returns the layout's own root rather than the parent.
        // That is why the constructor call can cast it to FrameLayout, and why the layout's root
        // must be one. The parent still supplies layout params.
        View inflateFragment = layoutInflater.inflate(R.layout.fragment_play_content, viewGroup, false);
        // Attaching by hand after inflation gives the same tree as attaching during inflate, while
        // the returned view stays the inflated root. With the flag true, the parent must be
        // non-null or addView throws.
        if (booleanValue) {
            viewGroup.addView(inflateFragment);
        }
        // Seeding i with the first ID before any lookup means that if the very first lookup fails,
        // the message names avi. Every later step overwrites i right before its own lookup, so i
        // always names the view being searched for, not the last one found.
        int i = R.id.avi;
        // All lookups run against the inflated view, not the parent. The cast happens before the
        // null check, so a view of an unexpected class fails with ClassCastException rather than
        // reaching the missing-view message.
        PelmenixWavyLoading pelmenixWavyLoading = (PelmenixWavyLoading) e_2.h(inflateFragment, R.id.avi);
        if (pelmenixWavyLoading != null) {
            i = R.id.aviSyncing;
            // aviSyncing must exist, but its reference is dropped. llStatusBadges and tvSyncing
            // are handled the same way further down: their presence is enforced, yet none of the
            // three is passed to the binding.
            if (((PelmenixWavyLoading) e_2.h(inflateFragment, R.id.aviSyncing)) != null) {
                i = R.id.flContent;
                FrameLayout frameLayout = (FrameLayout) e_2.h(inflateFragment, R.id.flContent);
                if (frameLayout != null) {
                    i = R.id.flWebView;
                    FrameLayout frameLayout2 = (FrameLayout) e_2.h(inflateFragment, R.id.flWebView);
                    if (frameLayout2 != null) {
                        i = R.id.includeNoConnection;
                        // An include resolves to a plain View, so no cast is needed until its
                        // contents are wrapped.
                        View noConnectionView = e_2.h(inflateFragment, R.id.includeNoConnection);
                        if (noConnectionView != null) {
                            // The result of NoConnectionBinding.bind is discarded, and nothing
                            // from the no-connection include reaches the returned binding. The
                            // call matters only for whatever bind itself does.
                            NoConnectionBinding.bind(noConnectionView);
                            i = R.id.includeSessionError;
                            View sessionErrorView = e_2.h(inflateFragment, R.id.includeSessionError);
                            if (sessionErrorView != null) {
                                // The session-error include's root must be a LinearLayoutCompat
                                // for this cast to succeed. It is wrapped in a CompatLayoutBinding
                                // with the constant 2, which is passed through as given, and that
                                // wrapper is what the binding receives.
                                CompatLayoutBinding sessionErrorBinding = new CompatLayoutBinding((LinearLayoutCompat) sessionErrorView, 2);
                                i = R.id.ivLoadingGif;
                                AppCompatImageView appCompatImageView = (AppCompatImageView) e_2.h(inflateFragment, R.id.ivLoadingGif);
                                if (appCompatImageView != null) {
                                    i = R.id.ivPelmenixLogo;
                                    AppCompatImageView appCompatImageView2 = (AppCompatImageView) e_2.h(inflateFragment, R.id.ivPelmenixLogo);
                                    if (appCompatImageView2 != null) {
                                        i = R.id.llContentDownloadingInnerContainer;
                                        LinearLayout linearLayout = (LinearLayout) e_2.h(inflateFragment, R.id.llContentDownloadingInnerContainer);
                                        if (linearLayout != null) {
                                            i = R.id.llContentDownloadingProgress;
                                            LinearLayout linearLayout2 = (LinearLayout) e_2.h(inflateFragment, R.id.llContentDownloadingProgress);
                                            if (linearLayout2 != null) {
                                                i = R.id.llLoading;
                                                LinearLayout linearLayout3 = (LinearLayout) e_2.h(inflateFragment, R.id.llLoading);
                                                if (linearLayout3 != null) {
                                                    i = R.id.llLoadingGif;
                                                    LinearLayout linearLayout4 = (LinearLayout) e_2.h(inflateFragment, R.id.llLoadingGif);
                                                    if (linearLayout4 != null) {
                                                        i = R.id.llPreparing;
                                                        // The nine LinearLayouts, from
                                                        // llContentDownloadingInnerContainer through
                                                        // llUpperCorner except llStatusBadges, reach the
                                                        // constructor in the same order they are looked up.
                                                        LinearLayout linearLayout5 = (LinearLayout) e_2.h(inflateFragment, R.id.llPreparing);
                                                        if (linearLayout5 != null) {
                                                            i = R.id.llReady;
                                                            LinearLayout linearLayout6 = (LinearLayout) e_2.h(inflateFragment, R.id.llReady);
                                                            if (linearLayout6 != null) {
                                                                i = R.id.llReadyInnerContainer;
                                                                LinearLayout linearLayout7 = (LinearLayout) e_2.h(inflateFragment, R.id.llReadyInnerContainer);
                                                                if (linearLayout7 != null) {
                                                                    i = R.id.llStatusBadges;
                                                                    // Checked for presence only.
                                                                    if (((LinearLayout) e_2.h(inflateFragment, R.id.llStatusBadges)) != null) {
                                                                        i = R.id.llSyncing;
                                                                        LinearLayout linearLayout8 = (LinearLayout) e_2.h(inflateFragment, R.id.llSyncing);
                                                                        if (linearLayout8 != null) {
                                                                            i = R.id.llUpperCorner;
                                                                            LinearLayout linearLayout9 = (LinearLayout) e_2.h(inflateFragment, R.id.llUpperCorner);
                                                                            if (linearLayout9 != null) {
                                                                                i = R.id.pbDownloading;
                                                                                ProgressBar progressBar = (ProgressBar) e_2.h(inflateFragment, R.id.pbDownloading);
                                                                                if (progressBar != null) {
                                                                                    i = R.id.rvContent;
                                                                                    // This view becomes the binding's rvContent field,
                                                                                    // which ScrollToPositionTask scrolls.
                                                                                    PelmenixRecyclerView pelmenixRecyclerView = (PelmenixRecyclerView) e_2.h(inflateFragment, R.id.rvContent);
                                                                                    if (pelmenixRecyclerView != null) {
                                                                                        i = R.id.tvAggregatePercent;
                                                                                        TextView textView = (TextView) e_2.h(inflateFragment, R.id.tvAggregatePercent);
                                                                                        if (textView != null) {
                                                                                            i = R.id.tvAppInfo;
                                                                                            // Some text views are cast to TextView and others to
                                                                                            // AppCompatTextView. Each cast must name the view's
                                                                                            // actual class in the layout or a superclass of it,
                                                                                            // or the lookup throws ClassCastException.
                                                                                            AppCompatTextView appCompatTextView = (AppCompatTextView) e_2.h(inflateFragment, R.id.tvAppInfo);
                                                                                            if (appCompatTextView != null) {
                                                                                                i = R.id.tvDownloadingDeviceName;
                                                                                                TextView textView2 = (TextView) e_2.h(inflateFragment, R.id.tvDownloadingDeviceName);
                                                                                                if (textView2 != null) {
                                                                                                    i = R.id.tvLoading;
                                                                                                    TextView textView3 = (TextView) e_2.h(inflateFragment, R.id.tvLoading);
                                                                                                    if (textView3 != null) {
                                                                                                        i = R.id.tvPercent;
                                                                                                        TextView textView4 = (TextView) e_2.h(inflateFragment, R.id.tvPercent);
                                                                                                        if (textView4 != null) {
                                                                                                            i = R.id.tvReadyDeviceId;
                                                                                                            AppCompatTextView appCompatTextView2 = (AppCompatTextView) e_2.h(inflateFragment, R.id.tvReadyDeviceId);
                                                                                                            if (appCompatTextView2 != null) {
                                                                                                                i = R.id.tvReadyDeviceName;
                                                                                                                AppCompatTextView appCompatTextView3 = (AppCompatTextView) e_2.h(inflateFragment, R.id.tvReadyDeviceName);
                                                                                                                if (appCompatTextView3 != null) {
                                                                                                                    i = R.id.tvSyncing;
                                                                                                                    // Checked for presence only, like aviSyncing and
                                                                                                                    // llStatusBadges.
                                                                                                                    if (((TextView) e_2.h(inflateFragment, R.id.tvSyncing)) != null) {
                                                                                                                        i = R.id.tvUpperCornerDownloadingIndex;
                                                                                                                        AppCompatTextView appCompatTextView4 = (AppCompatTextView) e_2.h(inflateFragment, R.id.tvUpperCornerDownloadingIndex);
                                                                                                                        if (appCompatTextView4 != null) {
                                                                                                                            i = R.id.tvUpperCornerPercent;
                                                                                                                            AppCompatTextView appCompatTextView5 = (AppCompatTextView) e_2.h(inflateFragment, R.id.tvUpperCornerPercent);
                                                                                                                            if (appCompatTextView5 != null) {
                                                                                                                                // The constructor takes 27 positional arguments: the
                                                                                                                                // root, twenty-five looked-up views and the
                                                                                                                                // session-error wrapper. Swapping two arguments of
                                                                                                                                // the same type would still compile but bind the
                                                                                                                                // wrong views, so new views must be added at the
                                                                                                                                // matching position.
                                                                                                                                return new FragmentPlayContentBinding((FrameLayout) inflateFragment, pelmenixWavyLoading, frameLayout, frameLayout2, sessionErrorBinding, appCompatImageView, appCompatImageView2, linearLayout, linearLayout2, linearLayout3, linearLayout4, linearLayout5, linearLayout6, linearLayout7, linearLayout8, linearLayout9, progressBar, pelmenixRecyclerView, textView, appCompatTextView, textView2, textView3, textView4, appCompatTextView2, appCompatTextView3, appCompatTextView4, appCompatTextView5);
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null, because every full success returns above.
        // getResourceName turns the ID in i into its full name, in the form package:id/name.
        String resourceName = inflateFragment.getResources().getResourceName(i);
        // No partial binding is returned; the NullPointerException goes to the caller of invoke.
        // If the attach flag was true, the inflated view has already been added to the parent by
        // the time this is thrown.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public PlayContentInflater(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
