package z9;

import com.google.common.collect.ImmutableMap;

/** Guava's ImmutableMap under its shrunk name. */
public class k0_2 {
    public final ImmutableMap<?, ?> map;

    public k0_2(ImmutableMap<?, ?> map) {
        this.map = map;
    }
}
