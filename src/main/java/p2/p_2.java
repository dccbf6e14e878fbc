package p2;

import com.google.common.base.Supplier;

/** A Supplier returning the value it was built with (ExoPlayer.Builder's component suppliers); kind names the slot. */
public final class p_2 implements Supplier<Object> {
    public final Object value;
    public final int kind;

    public p_2(Object value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override
    public Object get() {
        return value;
    }
}
