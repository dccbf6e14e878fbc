/*
 * Packs the captured values of several suspend blocks into one Function2; invoke runs the body
 * chosen by kind. first, second and third hold the captured values in constructor order. The kind
 * 0 body lets a blocking caller, such as SharedSuspendLambda's case 14, wait on pending. The
 * deferred is completed on every path the block takes: returning directly, suspending and resuming
 * later, or throwing.
 */
package app.coroutine;

import android.os.Handler;
import android.os.Looper;

import com.pelmenix.common.presentation.fragments.player.PresentationFragment;

import java.util.List;

import databinding.PresentationBinding;
import function.DefinitionFunction;
import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CompletableDeferred;
import player.DeviceGroup;
import app.player.SyncPassesKt;

/**
 * A coroutine block (receiver, continuation) with captured values; the constructor picks its body:
 * - (pending, block): runs block and completes pending with its result or failure;
 * - kind 4 (syncer, player): the sync loop of a PlaybackSyncer (SyncPassesKt.syncPasses);
 * - kind 5 (presentation, titles, group): shows the group's slides in the slide list (main thread)
 *   and the first slide.
 */
public final class CoroutineBlock implements Function2<Object, Object, Object> {
    public final Object first;
    public final Object second;
    public final Object third;
    /**
     * Any kind other than 4, 5 and 11 takes the pending path, which casts first to
     * CompletableDeferred and second to DefinitionFunction.
     */
    public final int kind;

    /**
     * No constructor stores completion; the body runs with the continuation passed to invoke.
     */
    public CoroutineBlock(CompletableDeferred<Object> pending, DefinitionFunction block, Continuation<?> completion) {
        this.first = pending;
        this.second = block;
        this.third = null;
        this.kind = 0;
    }

    public CoroutineBlock(PresentationFragment fragment, List<String> titles, DeviceGroup group, Continuation<?> completion, int kind) {
        this.first = fragment;
        this.second = titles;
        this.third = group;
        this.kind = kind;
    }

    /** Kind 11: the producer delivers the channel's pages downstream. */
    public CoroutineBlock(kotlinx.coroutines.channels.ReceiveChannel<Object> channel, pager.PageEventProducer producer, Continuation<?> completion, int kind) {
        this.first = channel;
        this.second = producer;
        this.third = null;
        this.kind = kind;
    }

    public CoroutineBlock(app.player.PlaybackSyncer syncer, androidx.media3.exoplayer.ExoPlayer player, Continuation<?> completion, int kind) {
        this.first = syncer;
        this.second = player;
        this.third = null;
        this.kind = kind;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object invoke(Object receiver, Object continuation) {
        if (kind == 11) {
            return ((pager.PageEventProducer) second).forward((kotlinx.coroutines.channels.ReceiveChannel<Object>) first, (Continuation<? super Unit>) continuation);
        }
        if (kind == 4) {
            return SyncPassesKt.syncPasses((app.player.PlaybackSyncer) first,
                    (androidx.media3.exoplayer.ExoPlayer) second, (Continuation<? super Unit>) continuation);
        }
        if (kind == 5) {
            PresentationFragment fragment = (PresentationFragment) first;
            DeviceGroup group = (DeviceGroup) third;
            // Slide display runs later on the main thread while invoke returns Unit at once, so
            // the caller never waits for the slides to appear.
            new Handler(Looper.getMainLooper()).post(() -> showSlides(fragment, group));
            return Unit.INSTANCE;
        }
        CompletableDeferred<Object> pending = (CompletableDeferred<Object>) first;
        Continuation<Object> outer = (Continuation<Object>) continuation;
        // Wraps the caller's continuation so that a block that suspends completes pending with its
        // eventual result before the caller resumes.
        Continuation<Object> done = new Continuation<Object>() {
            @Override
            public CoroutineContext getContext() {
                return outer.getContext();
            }

            @Override
            public void resumeWith(Object result) {
                complete(pending, result);
                outer.resumeWith(result);
            }
        };
        Object result;
        try {
            result = ((DefinitionFunction) second).invoke(receiver, done);
        } catch (Throwable t) {
            pending.completeExceptionally(t);
            throw t;
        }
        // A direct result completes pending here. When the block suspended, done completes pending
        // later instead.
        if (result != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            pending.complete(result);
        }
        return result;
    }

    private static void complete(CompletableDeferred<Object> pending, Object result) {
        // The raw result is either a plain value or a Result.Failure box. For example, a block
        // that resumes with an IOException makes pending fail with that IOException, and waiters
        // see it rethrown.
        if (result instanceof Result.Failure) {
            pending.completeExceptionally(((Result.Failure) result).exception);
        } else {
            pending.complete(result);
        }
    }

    private static void showSlides(PresentationFragment fragment, DeviceGroup group) {
        PresentationBinding binding = fragment.getBinding();
        // The fragment may have lost its view by the time the posted task runs; in that case
        // nothing is shown.
        if (binding == null) {
            return;
        }
        slides.ScrollHelper adapter = fragment.getScrollHelper().getValue();
        adapter.setupLayoutManager(binding.slidesRecycler, 0, fragment.requireContext());
        binding.slidesRecycler.setAdapter(adapter);
        // updateContent(false) is passed as the submit callback rather than called here, so it
        // runs after the adapter has handled the new items.
        adapter.submitList(group.getItems(), () -> fragment.updateContent(false));
    }
}
