/*
 * Serves two roles, chosen by kind. As a listener event, c casts the payload to the type its kind
 * expects and calls the matching Player.Listener method. Kinds 2, 3, 4 and 6 pass media metadata,
 * tracks, cues and metadata. Kind 5 passes the player's media metadata, and any other kind passes
 * a video size. As a task-completion callback, kind 0 completes the stored IntentRequest, and any
 * other kind cancels a ScheduledFuture. A payload that does not match its kind fails with
 * ClassCastException.
 */
package callbacks;

import java.util.concurrent.ScheduledFuture;

import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;
import androidx.media3.common.Player;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.CueGroup;

import player.media.ListenerSetEvent;
import player.media.PlayerComponentListener;

// Forwards a stored value to a player listener, or handles task completion, depending on kind.
public final class CallbackAction implements z8.d_2, ListenerSetEvent {
  public final Object payload;
  public final int kind;

  public CallbackAction(Object payload, int kind) {
    this.kind = kind;
    this.payload = payload;
  }

  @Override
  public void c(Object t) {
    switch (kind) {
      case 2: {
        MediaMetadata value = (MediaMetadata) payload;
        Player.Listener listener = (Player.Listener) t;
        listener.onMediaMetadataChanged(value);
      } break;
      case 3: {
        Tracks value = (Tracks) payload;
        Player.Listener listener = (Player.Listener) t;
        listener.onTracksChanged(value);
      } break;
      case 4: {
        CueGroup value = (CueGroup) payload;
        Player.Listener listener = (Player.Listener) t;
        listener.onCues(value);
      } break;
      case 5: {
        PlayerComponentListener value = (PlayerComponentListener) payload;
        Player.Listener listener = (Player.Listener) t;
        // Kind 5 passes the player's media metadata, not the payload itself.
        listener.onMediaMetadataChanged(value.player.mediaMetadata);
      } break;
      case 6: {
        Metadata value = (Metadata) payload;
        Player.Listener listener = (Player.Listener) t;
        listener.onMetadata(value);
      } break;
      // Catches every kind not listed above, so those kinds must carry a VideoSize payload.
      default: {
        VideoSize value = (VideoSize) payload;
        Player.Listener listener = (Player.Listener) t;
        listener.onVideoSizeChanged(value);
      } break;
    }
  }

  @Override
  public void onComplete(z8.h task) {
    switch (kind) {
      case 0: {
        IntentRequest intentRequest = (IntentRequest) payload;
        intentRequest.completer.d(null);
      } break;
      default: {
        ((ScheduledFuture) payload).cancel(false);
      } break;
    }
  }
}
