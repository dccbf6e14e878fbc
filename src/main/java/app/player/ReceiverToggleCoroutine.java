/*
 * Holds two coroutine bodies selected by kind. Kind 0 shows or hides the syncing state on a
 * PlayContentFragment. Kind 1 enables or disables WorkManager's RescheduleReceiver component for a
 * context. For kind 0 the flag comes from the constructor; for kind 1 it comes from the invoke
 * argument. Neither body suspends, so invoke runs the work at once and returns Unit.
 */
package app.player;

import android.content.Context;

import base.SuspendLambdaFrame;

import androidx.work.impl.background.systemalarm.RescheduleReceiver;
import androidx.work.impl.utils.PackageManagerHelper;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import com.pelmenix.common.presentation.fragments.player.PlayContentFragment;

public final class ReceiverToggleCoroutine extends SuspendLambdaFrame implements Function2<Object, Object, Object> {
    /**
     * For kind 1 this is left unset by the constructor and filled in by create from the Boolean
     * passed to invoke.
     */
    public boolean enabled;
    public final Object target;
    public final int kind;

    public ReceiverToggleCoroutine(Context context, Continuation<Object> continuation) {
        super(2, continuation);
        kind = 1;
        target = context;
    }

    public ReceiverToggleCoroutine(PlayContentFragment fragment, Continuation<Object> continuation, boolean enabled) {
        super(2, continuation);
        kind = 0;
        target = fragment;
        this.enabled = enabled;
    }

    @Override
    public final Continuation<Object> create(Continuation<Object> completion, Object value) {
        switch (kind) {
            case 0:
                return new ReceiverToggleCoroutine((PlayContentFragment) target, completion, enabled);
            default:
                ReceiverToggleCoroutine coroutine = new ReceiverToggleCoroutine((Context) target, completion);
                // The value must be a Boolean. A null fails when unboxed, with
                // NullPointerException.
                coroutine.enabled = (Boolean) value;
                return coroutine;
        }
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        switch (kind) {
            case 0: {
                // For kind 0 the value is cast to a CoroutineScope only to type-check it; create
                // ignores it and keeps the constructor's flag.
                ReceiverToggleCoroutine coroutine = (ReceiverToggleCoroutine) create((Continuation<Object>) completion, (kotlinx.coroutines.CoroutineScope) value);
                coroutine.invokeSuspend(kotlin.Unit.INSTANCE);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                ReceiverToggleCoroutine coroutine = (ReceiverToggleCoroutine) create((Continuation<Object>) completion, (Boolean) value);
                coroutine.invokeSuspend(kotlin.Unit.INSTANCE);
                return kotlin.Unit.INSTANCE;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object p1) {
        switch (kind) {
            case 0: {
                kotlin.ResultKt.throwOnFailure(p1);
                ((PlayContentFragment) target).showSyncing(enabled);
                return kotlin.Unit.INSTANCE;
            }
            default:
                kotlin.ResultKt.throwOnFailure(p1);
                // Turns the receiver component on or off through the package manager, so the
                // system delivers its broadcasts only while it is enabled.
                PackageManagerHelper.setComponentEnabled((Context) target, RescheduleReceiver.class, enabled);
                return kotlin.Unit.INSTANCE;
        }
    }
}
