/*
 * Holds a numeric kind, a target and a payload. When run, it casts both to the types that kind
 * expects and makes one call. Kinds 0 to 4 report media metrics through the reporter's playback
 * session. Kinds 5 and 7 run a task and then advance a serial executor, kinds 11 to 13 send a
 * player event to each listener, and kind 27 merges a new schedule into its loader. Any kind
 * outside 0 to 28 takes the default branch. Nothing is checked until run(), so a mismatched target
 * or payload fails only there, with a ClassCastException.
 */
package app.dispatch;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;
import android.media.metrics.TrackChangeEvent;
import android.net.Uri;
import android.os.Handler;

import androidx.fragment.app.FragmentActivityHost;
import androidx.fragment.app.EffectOperation;
import androidx.fragment.app.EffectsController;
import androidx.media3.ui.PlayerView;
import executor.SerialExecutorImpl;

import app.activity.ActivityBase;
import app.activity.ObserverAdapter;
import app.activity.ObserverTarget;
import app.ads.ScheduleLoader;
import app.ads.ScheduleUpdate;
import app.ads.Slot;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import audio.AudioEventTask;
import audio.AudioRenderer;
import app.checks.Checks;
import app.common.RefHolder;
import app.compat.ProxyAdapter;
import app.core.ComponentHost;
import app.device.DeviceInfoUtils;
import app.download.DownloadBridge;
import app.download.DownloadNotifier;
import app.download.DownloadTracker;
import androidx.media3.exoplayer.offline.DownloadHelper;
import app.eventdata.ProcessorEvent;
import app.events.EventProcessor;
import app.fonts.TypefaceCallback;
import app.hls.PlaylistEntry;
import app.hls.PlaylistSource;
import app.hls.StreamSession;
import app.logging.LogCategory;
import app.logging.LogManager;
import app.media.Schedule;
import app.media.ScheduleGroup;
import app.media.ScheduleItem;
import app.player.PlayerBridge;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerError;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge.YouTubePlayerBridgeCallbacks;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;
import app.playlist.PlaylistBundle;
import app.source.SourceHost;
import app.timeline.SourceInfo;
import app.util.Platform;
import app.util.ReadyCallback;
import app.util.StateChecks;
import app.util.ValueConsumer;
import androidx.work.impl.ExecutionListener;
import androidx.work.impl.model.WorkGenerationalId;
import app.work.WorkProcessor;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.material.textfield.TextInputLayout;
import com.pelmenix.launcher.R;

import java.io.IOException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

/**
 * Runs one of several fixed actions on a target and a payload, chosen by {@code kind}.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run(). Values 0 to 28 each have their own case, and any other value
     * takes the default branch.
     */
    public final int kind;
    /**
     * The object acted on. Its required type depends on kind, and it is cast only inside run().
     */
    public final Object target;
    /**
     * The argument of the action or the second object involved. For kinds 19 and 21 it is the
     * payload whose method is called, with the target passed in.
     */
    public final Object payload;

    /**
     * General constructor. Nothing is checked here, so a kind paired with the wrong target or
     * payload types shows up only as a cast failure in run().
     */
    public DispatchRunnable(final int kind, final Object target, final Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Each case returns right after its single action, so no branch falls through into the
        // next.
        switch (kind) {
            // Kinds 0 to 4 each hand the payload to the matching report method of the reporter's
            // playbackSession, one event type per kind.
            case 0:
                ((MetricsReporter) this.target).playbackSession.reportTrackChangeEvent((TrackChangeEvent) this.payload);
                return;
            case 1:
                ((MetricsReporter) this.target).playbackSession.reportNetworkEvent((NetworkEvent) this.payload);
                return;
            case 2:
                ((MetricsReporter) this.target).playbackSession.reportPlaybackErrorEvent((PlaybackErrorEvent) this.payload);
                return;
            case 3:
                ((MetricsReporter) this.target).playbackSession.reportPlaybackMetrics((PlaybackMetrics) this.payload);
                return;
            case 4:
                ((MetricsReporter) this.target).playbackSession.reportPlaybackStateEvent((PlaybackStateEvent) this.payload);
                return;
            case 5:
                final SerialExecutorImpl sl = (SerialExecutorImpl) this.target;
                final Runnable action = (Runnable) this.payload;
                sl.getClass();
                // The finally block makes scheduleNext() run even when the action throws; getClass() above
                // throws on a null target before the action runs.
                try {
                    action.run();
                    return;
                } finally {
                    sl.scheduleNext();
                }
            case 6:
                final EffectsController fm = (androidx.fragment.app.DefaultEffectsController) this.target;
                final EffectOperation job = (EffectOperation) this.payload;
                // Both null checks run before completeOperation. A null controller or operation
                // therefore fails with the given names instead of failing deeper inside the call.
                Checks.checkNotNull(fm, "this$0");
                Checks.checkNotNull(job, "$operation");
                fm.completeOperation(job);
                return;
            case 7:
                final Runnable task = (Runnable) this.target;
                final SerialExecutorImpl lock = (SerialExecutorImpl) this.payload;
                // Same as kind 5 with target and payload swapped: the task is the target and scheduleNext()
                // runs in finally.
                try {
                    task.run();
                    return;
                } finally {
                    lock.scheduleNext();
                }
            case 8:
                final TaggedHolder holder = (TaggedHolder) this.target;
                final String decoderName = (String) this.payload;
                // The listener comes from the holder's secondary slot, so that slot must hold an
                // AudioRendererEventListener for this kind.
                final AudioRendererEventListener audioListener = (AudioRendererEventListener) holder.secondary;
                final int sdk = Platform.sdkInt;
                audioListener.onAudioDecoderReleased(decoderName);
                return;
            case 9:
                final ProxyAdapter adapter = (ProxyAdapter) this.target;
                final Exception loadError = (Exception) this.payload;
                // The renderer wrapped by the adapter supplies the event holder. The primary slot
                // of that holder may hold the Handler that events are posted on.
                final TaggedHolder orderedEmitter = ((AudioRenderer) adapter.wrapped).eventDispatcher;
                final Handler handler = (Handler) orderedEmitter.primary;
                // With no handler the load error is dropped. Otherwise it is wrapped in an
                // AudioEventTask and posted, so it is delivered later on the handler's thread, not
                // inside this call.
                if (handler != null) {
                    handler.post(new AudioEventTask(orderedEmitter, loadError, 1));
                    return;
                }
                return;
            case 10:
                final ComponentHost host = (FragmentActivityHost) this.target;
                final ObserverTarget observerTarget = (ObserverTarget) this.payload;
                final int code = ActivityBase.baseCode;
                // Adds an ObserverAdapter, built from the observer target and the host, as an
                // observer of the host's lifecycle.
                host.lifecycle.addObserver(new ObserverAdapter(0, observerTarget, host));
                return;
            case 11:
                final PlayerBridge idBridge = (PlayerBridge) this.target;
                final String videoId = (String) this.payload;
                final YouTubePlayerBridgeCallbacks idController = idBridge.controller;
                // Kinds 11 to 13 share one pattern. Each listener of the bridge's controller
                // receives the event together with the controller's player instance, in the order
                // getListeners() returns them.
                for (YouTubePlayerListener listener : idController.getListeners()) {
                    listener.onVideoId(idController.getInstance(), videoId);
                }
                return;
            case 12:
                final PlayerBridge stateBridge = (PlayerBridge) this.target;
                final PlayerState state = (PlayerState) this.payload;
                final YouTubePlayerBridgeCallbacks stateController = stateBridge.controller;
                for (YouTubePlayerListener listener : stateController.getListeners()) {
                    listener.onStateChange(stateController.getInstance(), state);
                }
                return;
            case 13:
                final PlayerBridge errorBridge = (PlayerBridge) this.target;
                final PlayerError error = (PlayerError) this.payload;
                final YouTubePlayerBridgeCallbacks errorController = errorBridge.controller;
                for (YouTubePlayerListener listener : errorController.getListeners()) {
                    listener.onError(errorController.getInstance(), error);
                }
                return;
            case 14:
                final com.google.android.material.datepicker.DateTextWatcher picker = (com.google.android.material.datepicker.DateTextWatcher) this.target;
                final String text = (String) this.payload;
                final TextInputLayout layout = picker.textInputLayout;
                final DateFormat format = picker.dateFormat;
                final Context context = layout.getContext();
                // The error text has three lines: the generic invalid-format message, the payload
                // text inserted into the usage message, and an example built from today's date in
                // the picker's own format. Spaces in the usage text and the example become
                // non-breaking spaces (U+00A0), so neither is wrapped across lines.
                layout.setError(context.getString(R.string.mtrl_picker_invalid_format) + "\n" + String.format(context.getString(R.string.mtrl_picker_invalid_format_use), new Object[]{text.replace(' ', '\u00a0')}) + "\n" + String.format(context.getString(R.string.mtrl_picker_invalid_format_example), new Object[]{format.format(new Date(com.google.android.material.datepicker.UtcCalendars.getTodayCalendar().getTimeInMillis())).replace(' ', '\u00a0')}));
                // onInvalidDate runs only after setError, so the layout already shows the message
                // when that callback runs.
                picker.onInvalidDate();
                return;
            case 15:
                ((TypefaceCallback) this.target).onTypefaceLoaded((Typeface) this.payload);
                return;
            case 16:
                final StreamSession session = (StreamSession) this.target;
                final PlaylistEntry entry = (PlaylistEntry) this.payload;
                final RefHolder sessionHolder = session.holder;
                final Uri entryUri = entry.uri;
                ((PlaylistBundle) ((PlaylistSource) sessionHolder.value).tracker.bundles.get(entryUri)).load(true);
                return;
            case 17:
                final PlaylistBundle bundle = (PlaylistBundle) this.target;
                final Uri uri = (Uri) this.payload;
                // The pending flag is cleared before loadNow is called, so it already reads false
                // while that load runs.
                bundle.loadPending = false;
                bundle.loadNow(uri);
                return;
            case 18:
                ((android.widget.ImageView) ((PlayerView) this.target).findViewById(androidx.media3.ui.R.id.exo_image)).setImageBitmap((Bitmap) this.payload);
                return;
            case 19:
                final AnalyticsListener observer = (AnalyticsListener) this.target;
                final ExoPlayer player = (ExoPlayer) this.payload;
                // getClass() throws on a null observer before it can be registered with the
                // player.
                observer.getClass();
                player.addAnalyticsListener(observer);
                return;
            case 20:
                final JobService jobService = (JobInfoSchedulerService) this.target;
                final JobParameters jobParameters = (JobParameters) this.payload;
                final int serviceMarker = JobInfoSchedulerService.y;
                // Passing false to jobFinished tells the scheduler that this job does not need to
                // be rescheduled.
                jobService.jobFinished(jobParameters, false);
                return;
            case 21:
                final DownloadTracker attachedTracker = (DownloadTracker) this.target;
                ((DownloadHelper) this.payload).prepare(attachedTracker);
                return;
            case 22:
                final DownloadTracker tracker = (DownloadTracker) this.target;
                final IOException ex = (IOException) this.payload;
                // getClass() throws if the tracker has no owner, and nothing is logged in that
                // case.
                tracker.owner.getClass();
                Checks.checkNotNull(ex, "e");
                LogManager logManager = LogManager.INSTANCE;
                // Live content gets its own message, and any other IOException is logged as a
                // generic start failure. Both go under the WORKER category with the exception
                // attached.
                LogManager.error(LogCategory.WORKER, "DownloadTracker",
                        ex instanceof DownloadHelper.LiveContentUnsupportedException ? "Downloading live content unsupported" : "Failed to start download",
                        ex);
                return;
            case 23:
                final DownloadBridge downloadBridge = (DownloadBridge) this.target;
                // Hands the service's downloads collection to the notifier's static update
                // together with the notifier itself.
                DownloadNotifier.update((DownloadNotifier) this.payload, downloadBridge.service.downloads);
                return;
            case 24:
                ((EventProcessor) this.target).process((ProcessorEvent) this.payload);
                return;
            case 25:
                ((ValueConsumer) this.target).accept(this.payload);
                return;
            case 26:
                ((SourceHost) this.target).onSourceInfo((SourceInfo) this.payload);
                return;
            case 27:
                final ScheduleUpdate update = (ScheduleUpdate) this.target;
                final Schedule newSchedule = (Schedule) this.payload;
                // A cancelled update is ignored entirely: the schedule and slots stay as they are
                // and no one is notified.
                if (!update.cancelled) {
                    final ScheduleLoader loader = update.loader;
                    final Schedule oldSchedule = loader.schedule;
                    if (oldSchedule == null) {
                        // First schedule: one slot row per group, each filled with the same shared
                        // empty Slot array. With 3 groups, slots holds three references to one
                        // zero-length array.
                        int groupCount = newSchedule.groupCount;
                        newSchedule.ensureReady();
                        Arrays.fill(loader.slots = new Slot[groupCount][], new Slot[0]);
                    } else {
                        // ensureReady is called on each schedule before its groups are read below.
                        oldSchedule.ensureReady();
                        int oldCount = oldSchedule.groupCount;
                        newSchedule.ensureReady();
                        final int added = newSchedule.groupCount - oldCount;
                        // The new schedule may only add groups, so a smaller group count fails
                        // this check.
                        StateChecks.check(added >= 0);
                        // Groups below the new schedule's skippedCount are not compared. From
                        // there up to the old count, each group must keep its time and may only
                        // grow. Every non-null old item must also equal the new item at the same
                        // index.
                        for (int index = newSchedule.skippedCount; index < oldCount; index++) {
                            final ScheduleGroup oldGroup = oldSchedule.group(index);
                            oldGroup.getClass();
                            int oldSize = oldGroup.size;
                            final ScheduleGroup newGroup = newSchedule.group(index);
                            StateChecks.check(oldSize <= newGroup.size);
                            StateChecks.check(oldGroup.time == newGroup.time);
                            for (int item = 0; item < oldSize; item++) {
                                final ScheduleItem oldItem = oldGroup.items[item];
                                if (oldItem != null) {
                                    StateChecks.check(oldItem.equals(newGroup.items[item]));
                                }
                            }
                        }
                        // When added > 0 the slot table grows. Old rows are copied by reference
                        // and each new row gets its own empty array. Example: 3 old rows plus 2
                        // added groups give 5 rows, with rows 3 and 4 empty.
                        if (added > 0) {
                            final Slot[][] oldSlots = loader.slots;
                            final int newLength = oldSlots.length + added;
                            final Slot[][] newSlots = new Slot[newLength][];
                            System.arraycopy(oldSlots, 0, newSlots, 0, oldSlots.length);
                            for (int slotIndex = oldSlots.length; slotIndex < newLength; slotIndex++) {
                                newSlots[slotIndex] = new Slot[0];
                            }
                            loader.slots = newSlots;
                        }
                    }
                    // The schedule is replaced before updateState and notifyChanged run. Both
                    // therefore see the new schedule, and listeners are told only after the state
                    // is updated.
                    loader.schedule = newSchedule;
                    loader.updateState();
                    loader.notifyChanged();
                }
                return;
            case 28:
                final WorkProcessor processor = (WorkProcessor) this.target;
                final WorkGenerationalId workId = (WorkGenerationalId) this.payload;
                // The listener list is walked while holding processor.lock. Each listener is told
                // the work with this id has executed, with false passed as the reschedule flag.
                synchronized (processor.lock) {
                    for (ExecutionListener listener : (ArrayList<ExecutionListener>) processor.listeners) {
                        listener.onExecuted(workId, false);
                    }
                }
                return;
            default:
                // Every kind not matched above lands here. The context's audio service is stored
                // in the static DeviceInfoUtils.audioManager before the callback fires, so onReady
                // can rely on that field being set.
                final Context appContext = (Context) this.target;
                final ReadyCallback readyCallback = (ReadyCallback) this.payload;
                DeviceInfoUtils.audioManager = (AudioManager) appContext.getSystemService("audio");
                readyCallback.onReady();
                return;
        }
    }

    /**
     * Shortcut for kind 1: a network event to report through the reporter's playback session.
     */
    public DispatchRunnable(final MetricsReporter target, final NetworkEvent payload) {
        this.kind = 1;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Shortcut for kind 2: a playback error event to report through the reporter's playback
     * session.
     */
    public DispatchRunnable(final MetricsReporter target, final PlaybackErrorEvent payload) {
        this.kind = 2;
        this.target = target;
        this.payload = payload;
    }
}
