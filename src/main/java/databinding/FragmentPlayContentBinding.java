/*
 * Gives the play-content screen typed access to its views. Some views arrive through the
 * constructor, which PlayContentInflater calls, and the rest are found under root by id, so
 * construction fails if any of them is absent. As a PlayerProgressBinding it hands
 * progress-reporting code the web container, the loading progress bar and the loading text.
 * inflate is the entry point: it hands off to PlayContentInflater and casts what comes back.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmenix.common.presentation.components.PelmenixRecyclerView;
import com.pelmenix.common.utils.loading.PelmenixWavyLoading;

import com.pelmenix.launcher.R;

import binding.RootBinding;

/** View binding of fragment_play_content (the views PlayContentFragment uses). */
public final class FragmentPlayContentBinding implements RootBinding, PlayerProgressBinding {
    public final FrameLayout root;
    public final TextView header;
    public final RecyclerView rvLog;
    public final FrameLayout playerView;
    public final FrameLayout webContainer;
    public final ImageView loading;
    /**
     * A binding over llLoading, created by this constructor rather than passed in.
     */
    public final LayoutLoadingBinding layoutLoading;
    /**
     * The pbLoading bar; getProgressBar returns it.
     */
    public final ProgressBar loadingProgressBar;
    public final FrameLayout flProgress;
    public final EditText etLog;
    public final TextView tvSyncing;
    public final FrameLayout flInstallError;
    public final TextView tvInstallError;
    public final LinearLayout errorLinearLayout;
    /**
     * The loading text; getPercentText returns it.
     */
    public final TextView tvLoading;
    /** The image slides (rvContent); also read as rvContent. */
    public final PelmenixRecyclerView slidesRecycler;
    /**
     * The same view object as slidesRecycler; both names refer to one RecyclerView.
     */
    public final PelmenixRecyclerView rvContent;
    /** flContent: the player and the slides. */
    public final FrameLayout contentLayout;
    /** llReady: the device's name and id while nothing plays. */
    public final LinearLayout infoLayout;
    /** ivPelmenixLogo: the artwork shown while an audio item plays. */
    public final AppCompatImageView audioArtwork;
    /**
     * The session-error panel's binding, passed in already built.
     */
    public final CompatLayoutBinding includeSessionError;
    /** The "syncing" badge. */
    public final LinearLayout llSyncing;

    /**
     * The views in PlayContentInflater's lookup order; the ones it does not pass (tvHeader, rvLog,
     * flPlayer, pbLoading, flProgress, etLog, flInstallError, tvInstallError, llError) are looked up here.
     */
    public FragmentPlayContentBinding(FrameLayout root, PelmenixWavyLoading avi, FrameLayout flContent, FrameLayout flWebView,
            CompatLayoutBinding includeSessionError, AppCompatImageView ivLoadingGif, AppCompatImageView ivPelmenixLogo,
            LinearLayout llContentDownloadingInnerContainer, LinearLayout llContentDownloadingProgress, LinearLayout llLoading,
            LinearLayout llLoadingGif, LinearLayout llPreparing, LinearLayout llReady, LinearLayout llReadyInnerContainer,
            LinearLayout llSyncing, LinearLayout llUpperCorner, ProgressBar pbDownloading, PelmenixRecyclerView rvContent,
            TextView tvAggregatePercent, AppCompatTextView tvAppInfo, TextView tvDownloadingDeviceName, TextView tvLoading,
            TextView tvPercent, AppCompatTextView tvReadyDeviceId, AppCompatTextView tvReadyDeviceName,
            AppCompatTextView tvUpperCornerDownloadingIndex, AppCompatTextView tvUpperCornerPercent) {
        // Passed views are stored first; the id lookups that follow all search under root and
        // throw on the first absent view, so no binding is ever returned without them.
        this.root = root;
        this.webContainer = flWebView;
        this.loading = ivLoadingGif;
        // A new LayoutLoadingBinding is made over llLoading each time this binding is built.
        this.layoutLoading = new LayoutLoadingBinding(llLoading);
        this.tvLoading = tvLoading;
        this.slidesRecycler = rvContent;
        this.rvContent = rvContent;
        this.contentLayout = flContent;
        this.infoLayout = llReady;
        this.audioArtwork = ivPelmenixLogo;
        this.includeSessionError = includeSessionError;
        this.llSyncing = llSyncing;
        this.header = require(root, R.id.tvHeader);
        this.rvLog = require(root, R.id.rvLog);
        this.playerView = require(root, R.id.flPlayer);
        this.loadingProgressBar = require(root, R.id.pbLoading);
        this.flProgress = require(root, R.id.flProgress);
        this.etLog = require(root, R.id.etLog);
        this.tvSyncing = require(root, R.id.tvSyncing);
        this.flInstallError = require(root, R.id.flInstallError);
        this.tvInstallError = require(root, R.id.tvInstallError);
        this.errorLinearLayout = require(root, R.id.llError);
    }

    @SuppressWarnings("unchecked")
    private static <V extends View> V require(View root, int id) {
        // Whatever the lookup returns is cast unchecked to the caller's type, so a view of the
        // wrong class fails with a ClassCastException where the result is assigned.
        View view = com.bumptech.glide.e_2.h(root, id);
        if (view == null) {
            // The message uses the id's full resource name, so the absent view can be identified.
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return (V) view;
    }

    public static FragmentPlayContentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater's result is cast to this class; parent and attachToParent pass through
        // unchanged.
        return (FragmentPlayContentBinding) app.player.PlayContentInflater.INFLATER.invoke(inflater, parent, attachToParent);
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    /** The web page container (flWebView). */
    @Override
    public ViewGroup getContainer() {
        // Web content is attached to flWebView; playerView is a different container and is not
        // what this returns.
        return webContainer;
    }

    @Override
    public ProgressBar getProgressBar() {
        return loadingProgressBar;
    }

    @Override
    public TextView getPercentText() {
        return tvLoading;
    }
}
