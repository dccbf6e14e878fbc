/*
 * Receives string calls from the player's web page through JavaScript interface methods, turns
 * them into the library's typed values and posts each one to the main looper as a DispatchRunnable
 * that carries this bridge and the value. Video ids pass through unchanged, while states and error
 * codes are mapped from their strings. Inputs that are not recognised become UNKNOWN.
 */
package app.player;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import app.dispatch.DispatchRunnable;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge;

/**
 * The IFrame player's JavaScript bridge (android-youtube-player YouTubePlayerBridge): each call from
 * the page is handed to the controller's listeners on the main thread.
 */
public final class PlayerBridge {
    public final YouTubePlayerBridge.YouTubePlayerBridgeCallbacks controller;
    /**
     * WebView calls JavaScript interface methods on a background thread, so this handler on the
     * main looper moves every callback onto the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public PlayerBridge(YouTubePlayerBridge.YouTubePlayerBridgeCallbacks controller) {
        this.controller = controller;
    }

    @JavascriptInterface
    public void sendVideoId(String videoId) {
        mainHandler.post(new DispatchRunnable(11, this, videoId));
    }

    @JavascriptInterface
    public void sendStateChange(String state) {
        PlayerConstants.PlayerState playerState;
        // Upper-casing makes "playing" and "PLAYING" both select PLAYING. The page's CUED becomes
        // VIDEO_CUED, and anything unlisted becomes UNKNOWN.
        switch (state.toUpperCase()) {
            case "UNSTARTED": playerState = PlayerConstants.PlayerState.UNSTARTED; break;
            case "ENDED": playerState = PlayerConstants.PlayerState.ENDED; break;
            case "PLAYING": playerState = PlayerConstants.PlayerState.PLAYING; break;
            case "PAUSED": playerState = PlayerConstants.PlayerState.PAUSED; break;
            case "BUFFERING": playerState = PlayerConstants.PlayerState.BUFFERING; break;
            case "CUED": playerState = PlayerConstants.PlayerState.VIDEO_CUED; break;
            default: playerState = PlayerConstants.PlayerState.UNKNOWN; break;
        }
        mainHandler.post(new DispatchRunnable(12, this, playerState));
    }

    @JavascriptInterface
    public void sendError(String code) {
        PlayerConstants.PlayerError error;
        // Codes are matched exactly as strings. 101 and 150 share one error, and any other code,
        // for example "404" or " 2", becomes UNKNOWN.
        switch (code) {
            case "2": error = PlayerConstants.PlayerError.INVALID_PARAMETER_IN_REQUEST; break;
            case "5": error = PlayerConstants.PlayerError.HTML_5_PLAYER; break;
            case "100": error = PlayerConstants.PlayerError.VIDEO_NOT_FOUND; break;
            case "101":
            case "150": error = PlayerConstants.PlayerError.VIDEO_NOT_PLAYABLE_IN_EMBEDDED_PLAYER; break;
            default: error = PlayerConstants.PlayerError.UNKNOWN; break;
        }
        mainHandler.post(new DispatchRunnable(13, this, error));
    }
}
