/*
 * A callback whose behaviour is chosen by kind, and every path returns Unit. Kinds 0 and 1 remove
 * a PlayerEventHandler from an ExoPlayer. Kind 2 hands argument and the incoming value to a
 * PairConsumer. Any other kind treats the value as a Throwable, records the code of a
 * CodeException on a FontFileExtractor, and cancels a future.
 */
package app.player;

import androidx.media3.exoplayer.ExoPlayer;

import errors.CodeException;
import extraction.FontFileExtractor;
import functions.ConnectionAction;
import futures.CancellableFuture;
import lang.UnitValue;
import matching.PairConsumer;
import pairs.PairElement;
import runtime.Checks;

public final class SwitchAction implements ConnectionAction {
    public final int kind;
    /**
     * Its meaning depends on kind: an ExoPlayer, a PairConsumer or a FontFileExtractor.
     */
    public final Object target;
    public final Object argument;

    public SwitchAction(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object execute(Object v) {
        switch (this.kind) {
            case 0:
                ((ExoPlayer) this.target).removeListener((PlayerEventHandler) this.argument);
                return UnitValue.INSTANCE;
            case 1:
                ((ExoPlayer) this.target).removeListener((PlayerEventHandler) this.argument);
                return UnitValue.INSTANCE;
            case 2:
                // The incoming value must be a non-null PairElement. It becomes the consumer's
                // second argument, after the stored argument.
                PairElement second = (PairElement) v;
                Checks.checkNotNullParameter(second, "second");
                ((PairConsumer) this.target).accept((PairElement) this.argument, second);
                return UnitValue.INSTANCE;
            default:
                Throwable throwable = (Throwable) v;
                // The code is stored only while resultCode still equals -256, so the first code
                // wins. For example, starting from -256, code 5 is stored, and a later code 7
                // leaves it at 5.
                if (throwable instanceof CodeException) {
                    ((FontFileExtractor) this.target).resultCode.compareAndSet(-256, ((CodeException) throwable).code);
                }
                ((CancellableFuture) this.argument).cancel(false);
                return UnitValue.INSTANCE;
        }
    }
}
