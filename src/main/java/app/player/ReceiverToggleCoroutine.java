package app.player;

import android.content.Context;

import androidx.work.impl.background.systemalarm.RescheduleReceiver;

import com.pelmenix.common.presentation.fragments.player.PlayContentFragment;

/**
 * One coroutine body with two behaviours chosen by kind. Kind 0 passes a flag to a
 * PlayContentFragment, and kind 1 passes one to RescheduleReceiver for a Context.
 */
public final class ReceiverToggleCoroutine extends ke.i_2 implements se.c_2 {
    public boolean enabled;
    public final Object target;
    public final int kind;

    public ReceiverToggleCoroutine(Context context, ie.c_2 continuation) {
        super(2, continuation);
        kind = 1;
        target = context;
    }

    public ReceiverToggleCoroutine(PlayContentFragment fragment, ie.c_2 continuation, boolean enabled) {
        super(2, continuation);
        kind = 0;
        target = fragment;
        this.enabled = enabled;
    }

    @Override
    public final ie.c_2 k(ie.c_2 completion, Object value) {
        switch (kind) {
            case 0:
                // Kind 0 keeps the flag fixed at construction and ignores the value.
                return new ReceiverToggleCoroutine((PlayContentFragment) target, completion, enabled);
            default:
                ReceiverToggleCoroutine coroutine = new ReceiverToggleCoroutine((Context) target, completion);
                // Kind 1 takes its flag from the value, which must be a non-null Boolean or the
                // unboxing throws.
                coroutine.enabled = (Boolean) value;
                return coroutine;
        }
    }

    @Override
    public final Object s(Object value, Object completion) {
        switch (kind) {
            case 0: {
                ReceiverToggleCoroutine coroutine = (ReceiverToggleCoroutine) k((ie.c_2) completion, (kotlinx.coroutines.CoroutineScope) value);
                // Each invocation runs on a fresh copy, so this instance's flag is never changed
                // by a call.
                coroutine.p(de.w_2.a);
                return de.w_2.a;
            }
            default: {
                ReceiverToggleCoroutine coroutine = (ReceiverToggleCoroutine) k((ie.c_2) completion, (Boolean) value);
                coroutine.p(de.w_2.a);
                return de.w_2.a;
            }
        }
    }

    @Override
    public final Object p(Object p1) {
        switch (kind) {
            case 0: {
                kotlin.ResultKt.throwOnFailure(p1);
                ((PlayContentFragment) target).e0(enabled);
                return de.w_2.a;
            }
            default:
                kotlin.ResultKt.throwOnFailure(p1);
                y5.l_2.a((Context) target, RescheduleReceiver.class, enabled);
                return de.w_2.a;
        }
    }
}
