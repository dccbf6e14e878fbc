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

import androidx.recyclerview.widget.RecyclerView;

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
    public final LayoutLoadingBinding layoutLoading;
    public final ProgressBar loadingProgressBar;
    public final FrameLayout flProgress;
    public final EditText etLog;
    /** The sync overlay (aviSyncing and tvSyncing in it). */
    public final LinearLayout llSyncing;
    public final TextView tvSyncing;
    public final FrameLayout flInstallError;
    public final TextView tvInstallError;
    public final LinearLayout errorLinearLayout;
    public final TextView tvLoading;

    private FragmentPlayContentBinding(FrameLayout root) {
        this.root = root;
        this.header = require(root, R.id.tvHeader);
        this.rvLog = require(root, R.id.rvLog);
        this.playerView = require(root, R.id.flPlayer);
        this.webContainer = require(root, R.id.flWebView);
        this.loading = require(root, R.id.ivLoadingGif);
        this.layoutLoading = new LayoutLoadingBinding((LinearLayout) require(root, R.id.llLoading));
        this.loadingProgressBar = require(root, R.id.pbLoading);
        this.flProgress = require(root, R.id.flProgress);
        this.etLog = require(root, R.id.etLog);
        this.llSyncing = require(root, R.id.llSyncing);
        this.tvSyncing = require(root, R.id.tvSyncing);
        this.flInstallError = require(root, R.id.flInstallError);
        this.tvInstallError = require(root, R.id.tvInstallError);
        this.errorLinearLayout = require(root, R.id.llError);
        this.tvLoading = require(root, R.id.tvLoading);
    }

    @SuppressWarnings("unchecked")
    private static <V extends View> V require(View root, int id) {
        View view = com.bumptech.glide.e_2.h(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return (V) view;
    }

    public static FragmentPlayContentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.fragment_play_content, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return new FragmentPlayContentBinding((FrameLayout) view);
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    /** The web page container (flWebView). */
    @Override
    public ViewGroup getContainer() {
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
