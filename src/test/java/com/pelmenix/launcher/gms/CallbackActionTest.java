/*
 * Tests CallbackAction, which pairs an object with an integer kind and acts on it in two roles. In
 * the first, it is a media3 listener event, either sent through a ListenerSet or called directly
 * with c(listener). In the second, it is a task completion listener. Kinds 0, 5 and 2 hand a video
 * size, a component's current metadata and a plain metadata value to a Player.Listener. When used
 * as completion listeners, kind 0 completes an IntentRequest and kind 1 cancels a scheduled
 * timeout.
 */
package com.pelmenix.launcher.gms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.media3.common.MediaMetadata;
import androidx.media3.common.VideoSize;
import androidx.media3.common.util.Clock;
import androidx.media3.common.util.ListenerSet;

import callbacks.CallbackAction;
import callbacks.IntentRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import androidx.media3.common.Player;
import player.media.ForwardingExoPlayer;
import player.media.PlayerBuilder;
import player.media.PlayerComponentListener;

/** CallbackAction as media3's listener event and as the bind request's completion listener. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CallbackActionTest {
    @Test
    public void playerEventsReachTheListenersOfAListenerSet() {
        List<Object> seen = new ArrayList<>();
        Player.Listener listener = new Player.Listener() {
            @Override
            public void onVideoSizeChanged(VideoSize videoSize) {
                seen.add(videoSize);
            }

            @Override
            public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
                seen.add(mediaMetadata);
            }
        };
        // The iteration-finished callback does nothing. The flag given to sendEvent only tags the
        // event for ListenerSet; the CallbackAction's kind decides which listener method runs.
        ListenerSet<Object> listeners = new ListenerSet<>(Looper.getMainLooper(), Clock.DEFAULT, (l, flags) -> { });
        listeners.add(listener);
        VideoSize size = new VideoSize(640, 360);
        // The order of entries in seen is the dispatch order: the size first, then the title, then
        // EMPTY.
        listeners.sendEvent(25, new CallbackAction(size, 0));

        // Kind 5 hands on the player's metadata, which its component listener keeps current.
        ForwardingExoPlayer player = new ForwardingExoPlayer(new PlayerBuilder(RuntimeEnvironment.getApplication()));
        MediaMetadata title = new MediaMetadata.Builder().setTitle("Lobby").build();
        PlayerComponentListener component = new PlayerComponentListener(player);
        component.onMediaMetadataChanged(title);
        listeners.sendEvent(14, new CallbackAction(component, 5));
        // c(listener) calls the listener without going through the ListenerSet, and kind 2 passes
        // the carried metadata itself.
        new CallbackAction(MediaMetadata.EMPTY, 2).c(listener);
        // Releases the player that was built only to back the component.
        player.release();

        // Exactly three entries, in order, show that each kind reached its own callback once and
        // no other.
        assertEquals(3, seen.size());
        assertEquals(size, seen.get(0));
        assertEquals(title, seen.get(1));
        assertEquals(MediaMetadata.EMPTY, seen.get(2));
    }

    @Test
    public void finishedBindCompletesItsRequestAndCancelsItsTimeout() throws Exception {
        ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
        try {
            IntentRequest request = new IntentRequest(new Intent("com.google.firebase.MESSAGING_EVENT"));
            ScheduledFuture<?> timeout = scheduler.schedule(() -> { }, 1, TimeUnit.HOURS);
            // Kind 1 wraps the timeout future. It is registered before the request completes, so
            // completing the request's task cancels the timeout.
            request.completer.a.addOnCompleteListener(new CallbackAction(timeout, 1));
            assertFalse(timeout.isCancelled());

            // Kind 0 wraps the request and accepts a null argument. It completes the request's
            // task with a null result, which in turn fires the kind 1 listener above.
            new CallbackAction(request, 0).onComplete(null);
            assertTrue(request.completer.a.isComplete());
            assertNull(request.completer.a.getResult());
            // The timeout is already cancelled by the time onComplete has returned.
            assertTrue(timeout.isCancelled());
        } finally {
            // shutdownNow runs even when an assertion fails, so the hour-long scheduled task never
            // keeps the scheduler thread alive.
            scheduler.shutdownNow();
        }
    }
}
