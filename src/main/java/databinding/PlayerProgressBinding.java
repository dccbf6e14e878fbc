/*
 * Lets shared loading code reach a player screen's container, progress bar and percent text
 * without knowing which binding class supplies them.
 */
package databinding;

import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The progress/web-container views a player screen binding offers to shared code (the web page
 * loader reads container; the download progress step reads progressBar and percentText).
 * Implemented by FragmentPlayContentBinding and app.ui.PlayerProgressBinding.
 */
public interface PlayerProgressBinding {
    ViewGroup getContainer();

    ProgressBar getProgressBar();

    TextView getPercentText();
}
