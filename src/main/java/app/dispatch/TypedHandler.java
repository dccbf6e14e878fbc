/*
 * Implements several callback interfaces in one class, with a kind number fixed at construction
 * choosing what each method does. dispatch forwards a step event to StepCallbacks, and apply turns
 * a text entry or a stream session into a fixed list. get probes on API 34 whether a gainmap
 * decode workaround is needed. Each method reads kind on its own, so one kind value can mean
 * different things in dispatch, apply and invoke.
 */
package app.dispatch;

import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;

import androidx.media3.common.FlagSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;

import app.collect.FixedList;
import app.collect.ListViews;
import app.function.Mapper;
import app.hls.StreamSession;
import app.image.DecodeSupplier;
import app.input.InputHandler;
import app.mapping.KindMapper;
import app.provider.ValueProvider;
import app.steps.Step;
import app.steps.StepCallbacks;
import app.steps.StepDispatcher;
import app.text.TextEntry;
import app.util.IterationListener;
import app.util.ListenerEvent;

import com.google.android.material.textfield.a0_2;

/**
 * Shared implementation of several callback interfaces; the behaviour of each
 * method is chosen by {@code kind}.
 */
public final class TypedHandler implements
    ListenerEvent,
    IterationListener,
    Mapper,
    a0_2,
    StepDispatcher,
    ValueProvider,
    InputHandler,
    DecodeSupplier {
    /**
     * Read by dispatch, apply and invoke. Each method has its own numbering, and any value a
     * method does not list takes that method's default branch.
     */
    public final int kind;

    public TypedHandler(final int kind) {
        this.kind = kind;
    }

    @Override
    public void dispatch(final StepCallbacks callbacks, final Step step, final boolean b) {
        switch (kind) {
            // Kinds 21 to 23 report the step to the callbacks. Kind 24 cancels and any other kind
            // resets; neither of those passes the step.
            case 21: callbacks.onStarted(step); return;
            case 22: callbacks.onProgressed(step); return;
            case 23: callbacks.onCompleted(step); return;
            case 24: callbacks.onCancelled(); return;
            default: callbacks.onReset(); return;
        }
    }

    @Override
    public Object apply(final Object o) {
        switch (kind) {
            case 16:
                // Kind 16 wraps the entry's value in a one-element list.
                return FixedList.of(((TextEntry) o).value);
            default: {
                final StreamSession session = (StreamSession) o;
                // prepare() runs before the tracks are read. Each track item is then mapped
                // through KindMapper(5) and the mapped view is passed to FixedList.copyOf.
                session.prepare();
                return FixedList.copyOf(ListViews.transform(session.tracks.items, new KindMapper(5)));
            }
        }
    }

    public TypedHandler(final int kind, final long n, final AnalyticsListener.EventTime context) {
        this.kind = 10;
    }

    @Override
    public void invoke(final Object o) {
        final int kind = this.kind;
        // The cast throws ClassCastException for a non-listener, and each branch's getClass()
        // throws on null. No branch calls a listener method.
        final AnalyticsListener listener = (AnalyticsListener) o;
        switch (kind) {
            case 0: listener.getClass(); return;
            case 1: listener.getClass(); return;
            case 2: listener.getClass(); return;
            case 4: listener.getClass(); return;
            case 5: listener.getClass(); return;
            case 6: listener.getClass(); return;
            case 7: listener.getClass(); return;
            case 8: listener.getClass(); return;
            case 9: listener.getClass(); return;
            case 10: listener.getClass(); return;
            case 11: listener.getClass(); return;
            case 12: listener.getClass(); return;
            case 13: listener.getClass(); return;
            case 14: listener.getClass(); return;
            default: listener.getClass(); return;
        }
    }

    @Override
    public void invoke(final Object o, final FlagSet flags) {
        final AnalyticsListener listener = (AnalyticsListener) o;
    }

    @Override
    public Object get() {
        final int sdk_INT = Build.VERSION.SDK_INT;
        boolean calculateNeedsGainmapDecodeWorkaround = false;
        // Only API 34 runs the probe: a 1x1 ALPHA_8 bitmap is copied to the HARDWARE config, and a
        // null copy means the workaround is needed. Every other API level returns false.
        if (sdk_INT == 34) {
            final Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
            final Bitmap copy = bitmap.copy(Bitmap.Config.HARDWARE, false);
            // The source bitmap is recycled right after copying, and the copy is recycled only
            // when it exists, so neither stays allocated after the probe.
            bitmap.recycle();
            if (copy == null) {
                calculateNeedsGainmapDecodeWorkaround = true;
            }
            // Level 2 is Log.VERBOSE, so the result is logged only when verbose logging is enabled
            // for this tag.
            if (Log.isLoggable("GainmapWorkaroundCalc", 2)) {
                Log.v("GainmapWorkaroundCalc", "calculateNeedsGainmapDecodeWorkaround=" + calculateNeedsGainmapDecodeWorkaround);
            }
            if (copy != null) {
                copy.recycle();
            }
        }
        // The boolean is boxed to a Boolean because get returns Object.
        return calculateNeedsGainmapDecodeWorkaround;
    }

    @Override
    public boolean j(final int n, final int n2, final int n3, final int n4, final int n5) {
        // Returns false for every argument combination.
        return false;
    }

    public TypedHandler(final AnalyticsListener.EventTime context, final int i) {
        this.kind = i;
    }

    public TypedHandler(final AnalyticsListener.EventTime context, final Object o, int i) {
        this.kind = i;
    }

    public TypedHandler(final AnalyticsListener.EventTime context, final LoadEventInfo loadInfo, final MediaLoadData loadData, final int i) {
        this.kind = 7;
    }

    public TypedHandler(final AnalyticsListener.EventTime context, final LoadEventInfo loadInfo, final MediaLoadData loadData, final int i, final byte b) {
        this.kind = i;
    }

    public TypedHandler(final AnalyticsListener.EventTime context, final boolean b, final int i) {
        this.kind = 1;
    }
}
