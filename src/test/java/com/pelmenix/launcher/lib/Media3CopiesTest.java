/*
 * Exercises app classes built on media3 and the player bridge library against real library objects
 * under Robolectric. The areas covered are a Format comparator, an extractor output that discards
 * what it receives, analytics and audio-sink event dispatch, a single-segment index, ad schedule
 * updates, deferred playlist loads, page-event forwarding and an AAC encoding table. Several tests
 * rely on Robolectric's paused main looper: work posted to a main-looper Handler stays queued
 * until shadowOf(...).idle() or idleFor runs it. So an empty list asserted before idling shows
 * that the code posts rather than calls directly. Each test builds its own objects and shares no
 * state with the others.
 */
package com.pelmenix.launcher.lib;

import static org.junit.Assert.assertEquals;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.Timeline;
import androidx.media3.common.util.Clock;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.datasource.ByteArrayDataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.extractor.DefaultExtractorInput;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.PositionHolder;
import androidx.media3.extractor.wav.WavExtractor;

import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.SilenceMediaSource;
import androidx.media3.exoplayer.upstream.DefaultAllocator;

import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.audio.DefaultAudioSink;
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector;

import app.ads.ScheduleLoader;
import app.ads.ScheduleUpdate;
import app.compat.ProxyAdapter;
import app.dispatch.DispatchRunnable;
import app.hls.PlaylistEntry;
import app.hls.PlaylistSource;
import app.media.Schedule;
import app.media.ScheduleGroup;
import app.media.ScheduleItem;
import app.player.PlayerBridge;
import app.playlist.PlaylistBundle;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;
import java.time.Duration;
import java.util.Collection;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import app.dispatch.ListenerCallback;
import audio.AudioRenderer;
import media.SegmentLocation;
import org.robolectric.RuntimeEnvironment;
import static org.robolectric.Shadows.shadowOf;
import app.dispatch.TypedHandler;
import app.hls.StreamSession;
import app.text.TextEntry;
import app.download.FormatComparator;
import app.ui.EmptyOutput;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The media3 copies: format order, empty extractor output, analytics event dispatch. */
@RunWith(RobolectricTestRunner.class)
public class Media3CopiesTest {

    /**
     * Builds a Format carrying only an id and a frame rate, so the comparator has nothing else to
     * order by.
     */
    private static Format format(String id, float frameRate) {
        return new Format.Builder().setId(id).setFrameRate(frameRate).build();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void formatComparatorOrdersByFrameRate() {
        // Format.NO_VALUE is -1, so the rates 60, -1, 24, 30 sort ascending to -1, 24, 30, 60,
        // giving ids b, c, d, a; an unknown rate ranks below every real one.
        List<Format> formats = new ArrayList<>(Arrays.asList(
                format("a", 60f), format("b", Format.NO_VALUE), format("c", 24f), format("d", 30f)));
        formats.sort(new FormatComparator());
        List<String> ids = new ArrayList<>();
        for (Format f : formats) {
            ids.add(f.id);
        }
        assertEquals(Arrays.asList("b", "c", "d", "a"), ids);
    }

    @Test
    public void emptyOutputTakesAWholeWavWithoutKeepingIt() throws Exception {
        // A 16-bit mono 8 kHz WAV of 4000 samples, read to its end by media3's WAV extractor.
        int dataSize = 8000;
        // 44 header bytes, then 8000 data bytes (4000 samples × 2 bytes); allocate zero-fills, so
        // the samples are silence and only the header needs writing, in RIFF's little-endian
        // order.
        ByteBuffer wav = ByteBuffer.allocate(44 + dataSize).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size counts everything after its own 8 bytes: 44 + 8000 - 8 = 36 + 8000 = 8036.
        wav.put("RIFF".getBytes()).putInt(36 + dataSize).put("WAVE".getBytes());
        // A 16-byte fmt chunk: PCM format 1, 1 channel, 8000 Hz, byte rate 8000 × 1 × 2 = 16000,
        // block align 2 bytes, 16 bits per sample.
        wav.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000)
                .putShort((short) 2).putShort((short) 16);
        wav.put("data".getBytes()).putInt(dataSize);
        ByteArrayDataSource source = new ByteArrayDataSource(wav.array());
        // open returns the source's length, 8044 bytes, which bounds the extractor input and is
        // the position the final assertion expects.
        long length = source.open(new DataSpec(Uri.parse("data:wav")));
        // Starting at position 0 with the full length lets the extractor see the whole file as one
        // stream.
        DefaultExtractorInput input = new DefaultExtractorInput(source, 0, length);

        Extractor extractor = new WavExtractor();
        // EmptyOutput receives every track and sample the extractor produces; the test checks only
        // that reading gets to the end, not what was received.
        extractor.init(new EmptyOutput());
        PositionHolder position = new PositionHolder();
        int result;
        int reads = 0;
        // Each read consumes part of the input; the 1000-read cap stops the loop if the extractor
        // never reports an end, so the test fails on the assertion instead of hanging.
        do {
            result = extractor.read(input, position);
            reads++;
        } while (result == Extractor.RESULT_CONTINUE && reads < 1000);
        assertEquals(Extractor.RESULT_END_OF_INPUT, result);
        // Reaching 8044 shows the whole data chunk was pulled through the output rather than left
        // unread.
        assertEquals(length, input.getPosition());
    }

    @Test
    public void listenerCallbackDeliversEachKindToARegisteredListener() {
        // The first argument is realtimeMs = 5, which the loading callback prints; the rest
        // describe an empty timeline at window 0 with no period id.
        AnalyticsListener.EventTime time = new AnalyticsListener.EventTime(5L, Timeline.EMPTY, 0, null, 0L,
                Timeline.EMPTY, 0, null, 0L, 0L);
        List<String> heard = new ArrayList<>();
        // The iteration-finished callback does nothing because the test observes only the
        // individual events.
        ListenerSet<Object> listeners = new ListenerSet<>(Looper.getMainLooper(), Clock.DEFAULT, (listener, flags) -> { });
        listeners.add(new AnalyticsListener() {
            @Override
            @SuppressWarnings("deprecation")
            public void onLoadingChanged(EventTime eventTime, boolean isLoading) {
                heard.add("loading " + isLoading + " " + eventTime.realtimeMs);
            }

            @Override
            public void onIsLoadingChanged(EventTime eventTime, boolean isLoading) {
                heard.add("isLoading " + isLoading);
            }

            @Override
            public void onIsPlayingChanged(EventTime eventTime, boolean isPlaying) {
                heard.add("playing " + isPlaying);
            }

            @Override
            public void onShuffleModeChanged(EventTime eventTime, boolean shuffleModeEnabled) {
                heard.add("shuffle " + shuffleModeEnabled);
            }
        });
        // ListenerCallback's third argument picks the callback: 0, 1, 2 and 9 land in
        // onLoadingChanged, onIsLoadingChanged, onIsPlayingChanged and onShuffleModeChanged, each
        // carrying the boolean given. The list is checked without idling the looper, so each event
        // is delivered within its own sendEvent call on this thread.
        listeners.sendEvent(C.INDEX_UNSET, new ListenerCallback(time, true, 0));
        listeners.sendEvent(C.INDEX_UNSET, new ListenerCallback(time, false, 1));
        listeners.sendEvent(C.INDEX_UNSET, new ListenerCallback(time, true, 2));
        listeners.sendEvent(C.INDEX_UNSET, new ListenerCallback(time, true, 9));
        assertEquals(Arrays.asList("loading true 5", "isLoading false", "playing true", "shuffle true"), heard);
    }

    @Test
    public void typedHandlerListsAPreparedPeriodsTrackTypes() {
        // media3's silence source: its period prepares at once with one audio track group.
        SilenceMediaSource source = new SilenceMediaSource(1_000_000L);
        // The period is created at start position 0 with a fresh allocator and wrapped in a
        // StreamSession, which TypedHandler kind 0 reads.
        StreamSession session = new StreamSession(source.createPeriod(
                new MediaSource.MediaPeriodId(new Object()), new DefaultAllocator(true, 1024), 0));
        // The single audio track group yields exactly one entry, C.TRACK_TYPE_AUDIO.
        assertEquals(Arrays.asList(C.TRACK_TYPE_AUDIO), new TypedHandler(0).apply(session));
        // Kind 16 wraps an entry's value in a one-element list.
        assertEquals(Arrays.asList("cue"), new TypedHandler(16).apply(new TextEntry("cue")));
    }

    @Test
    public void audioSinkErrorReachesTheRendererListenerOnItsHandler() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        List<Exception> heard = new ArrayList<>();
        AudioRendererEventListener listener = new AudioRendererEventListener() {
            @Override
            public void onAudioSinkError(Exception error) {
                heard.add(error);
            }
        };
        // The main-looper Handler given here is where the renderer's listener callbacks are
        // delivered.
        AudioRenderer renderer = new AudioRenderer(context, MediaCodecSelector.DEFAULT, new Handler(Looper.getMainLooper()),
                listener, new DefaultAudioSink.Builder(context).build());
        Exception error = new IllegalStateException("sink");
        // The error is posted to that handler, so nothing is heard yet; only idling the main
        // looper delivers it, and the same exception instance arrives.
        new ProxyAdapter(renderer, 0).onAudioSinkError(error);
        assertEquals(0, heard.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(error), heard);
    }

    @Test
    public void singleSegmentIndexCoversTheWholeDurationWithItsLocation() {
        // Start 0 and length -1; the index must hand this same object back.
        SegmentLocation location = new SegmentLocation("seg.mp4", 0, -1);
        ProxyAdapter index = new ProxyAdapter(location, 0);
        long duration = 9_000_000L;
        // With one segment every query collapses: the count is 1, any time (here 5,000,000) maps
        // to segment 0, and that segment starts at 0 and lasts the whole 9,000,000.
        assertEquals(1, index.segmentCount(duration));
        assertEquals(0, index.segmentNumForTime(5_000_000L, duration));
        assertEquals(0, index.segmentStartTime(0));
        assertEquals(duration, index.segmentDuration(0, duration));
        assertEquals(location, index.segmentLocation(0));
        // C.TIME_UNSET: no later segment will become available.
        assertEquals(C.TIME_UNSET, index.nextSegmentAvailableTime(0, duration));
    }

    /**
     * Items differ only by the last path segment of their URI, which the assertions read back.
     */
    private static ScheduleItem item(String name) {
        return new ScheduleItem(Uri.parse("https://ads.test/" + name));
    }

    @Test
    public void scheduleUpdateAppendsGroupsAndRefusesChangedOnes() {
        ScheduleLoader loader = new ScheduleLoader();
        List<String> changes = new ArrayList<>();
        // The listener records the slot count at the moment it fires, so the list shows how many
        // groups existed after each change.
        loader.listeners.add(() -> changes.add("changed " + loader.slots.length));
        // Updates reach the loader through the main-looper handler, hence the idle after each
        // onSchedule.
        ScheduleUpdate update = new ScheduleUpdate(loader, new Handler(Looper.getMainLooper()));
        // A group at time 0 with item a and an empty second place, which stays null in slot
        // [0][1].
        ScheduleGroup first = new ScheduleGroup(0L, item("a"), null);
        update.onSchedule(new Schedule(0, first));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("a", loader.slots[0][0].item.uri.getLastPathSegment());
        assertNull(loader.slots[0][1]);

        // The same first group, now with b in its second place, plus a new group at 5,000,000
        // holding c: the loader grows to two groups, and this change follows the earlier 'changed
        // 1'.
        update.onSchedule(new Schedule(0, new ScheduleGroup(0L, item("a"), item("b")), new ScheduleGroup(5_000_000L, item("c"))));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("changed 1", "changed 2"), changes);
        assertEquals("b", loader.slots[0][1].item.uri.getLastPathSegment());

        // Replacing item a with x in a group that already exists is refused. Running the
        // DispatchRunnable directly lets the IllegalStateException surface on the test thread
        // rather than inside a looper task.
        DispatchRunnable changedItem = new DispatchRunnable(27, update, new Schedule(0, new ScheduleGroup(0L, item("x"), item("b")), new ScheduleGroup(5_000_000L, item("c"))));
        assertThrows(IllegalStateException.class, changedItem::run);
        // Once cancelled, a delivered schedule is ignored, so the loader keeps its two groups.
        update.cancelled = true;
        new DispatchRunnable(27, update, new Schedule(0, first)).run();
        assertEquals(2, loader.slots.length);
    }

    @Test
    public void playlistLoadIsDeferredUntilTheMinimumInterval() {
        List<Uri> loads = new ArrayList<>();
        Uri uri = Uri.parse("https://cdn.test/low.m3u8");
        // 4000 is the minimum interval in milliseconds between loads, as the idleFor below shows;
        // loads::add records each load actually started.
        PlaylistBundle bundle = new PlaylistBundle(uri, 4000, loads::add);
        PlaylistSource source = new PlaylistSource();
        // The bundle is registered under its URI so the session's source can find it.
        source.tracker.bundles.put(uri, bundle);
        app.hls.StreamSession session = new app.hls.StreamSession(null);
        // The session reaches the source through its holder; the constructor argument stays null.
        session.holder.value = source;
        DispatchRunnable load = new DispatchRunnable(16, session, new PlaylistEntry(uri));
        // The first run loads at once. The second falls inside the interval, so it is deferred and
        // marks the bundle pending instead of loading.
        load.run();
        load.run();
        assertEquals(1, loads.size());
        assertTrue(bundle.loadPending);
        // Advancing the paused looper clock by the full 4000 ms runs the deferred load and clears
        // the pending flag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertEquals(2, loads.size());
        assertEquals(false, bundle.loadPending);
    }

    @Test
    public void playerBridgeHandsPageEventsToEachListener() {
        List<String> heard = new ArrayList<>();
        YouTubePlayerListener listener = new AbstractYouTubePlayerListener() {
            @Override
            public void onVideoId(YouTubePlayer player, String videoId) {
                heard.add("id " + videoId);
            }

            @Override
            public void onStateChange(YouTubePlayer player, PlayerConstants.PlayerState state) {
                heard.add("state " + state);
            }

            @Override
            public void onError(YouTubePlayer player, PlayerConstants.PlayerError error) {
                heard.add("error " + error);
            }
        };
        // Only getListeners matters here, because the listener never uses its player argument.
        PlayerBridge bridge = new PlayerBridge(new YouTubePlayerBridge.YouTubePlayerBridgeCallbacks() {
            @Override
            public Collection<YouTubePlayerListener> getListeners() {
                return List.of(listener);
            }

            @Override
            public YouTubePlayer getInstance() {
                return null;
            }

            @Override
            public void onYouTubeIFrameAPIReady() {
            }
        });
        // Each send posts to the main looper, so nothing is heard until the idle below. The
        // strings are converted on the way: PLAYING becomes PlayerState.PLAYING, and the error
        // code becomes the PlayerError constant the assertion names.
        bridge.sendVideoId("abc");
        bridge.sendStateChange("PLAYING");
        bridge.sendError("150");
        assertEquals(0, heard.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("id abc", "state PLAYING", "error VIDEO_NOT_PLAYABLE_IN_EMBEDDED_PLAYER"), heard);
    }

    /** ViewBounds' AAC table: each audio object type maps to media3's encoding for that AAC codec. */
    @Test
    public void aacObjectTypesMapToMedia3Encodings() {
        // The expected value is computed by media3 itself from the codec string mp4a.40.<type>, so
        // ViewBounds is held to the library's mapping rather than to literal constants.
        for (int type : new int[] {1, 2, 5, 22, 23, 29, 42}) {
            assertEquals("object type " + type,
                    androidx.media3.common.MimeTypes.getEncoding(androidx.media3.common.MimeTypes.AUDIO_AAC, "mp4a.40." + type),
                    new app.dispatch.ViewBounds(0, type).toLayoutFlag());
        }
    }
}
