/*
 * Defers a call to an AnalyticsListener. The event time and boolean are fixed at construction, and
 * invoke later passes both to the method chosen by kind. One instance can therefore be delivered
 * to several listeners in turn.
 */
package app.dispatch;

import androidx.media3.exoplayer.analytics.AnalyticsListener;

import app.util.ListenerEvent;

/**
 * Calls one of the listener's two-argument methods with the stored event context and flag,
 * chosen by {@code kind}.
 */
public final class ListenerCallback implements ListenerEvent {
    /**
     * 0 selects onLoadingChanged, 1 onIsLoadingChanged, 2 onIsPlayingChanged, and any other value
     * onShuffleModeChanged.
     */
    public final int kind;
    public final AnalyticsListener.EventTime target;
    public final boolean flag;

    public ListenerCallback(final AnalyticsListener.EventTime context, final boolean b, final int kind) {
        this.kind = kind;
        this.target = context;
        this.flag = b;
    }

    @Override
    public final void invoke(final Object o) {
        switch (kind) {
            case 0: {
                final AnalyticsListener listener = (AnalyticsListener) o;
                listener.onLoadingChanged(this.target, this.flag);
                return;
            }
            case 1: {
                final AnalyticsListener listener = (AnalyticsListener) o;
                // Only this branch checks the listener for null, via getClass(), before calling
                // it.
                listener.getClass();
                listener.onIsLoadingChanged(this.target, this.flag);
                return;
            }
            case 2: {
                final AnalyticsListener listener = (AnalyticsListener) o;
                listener.onIsPlayingChanged(this.target, this.flag);
                return;
            }
            default: {
                final AnalyticsListener listener = (AnalyticsListener) o;
                listener.onShuffleModeChanged(this.target, this.flag);
                return;
            }
        }
    }
}
