package z9;

import com.google.common.collect.ImmutableMap;

/** Guava's RegularImmutableMap under its shrunk name: z = the empty map. */
public final class m0_2 extends k0_2 {
    public static final m0_2 z = new m0_2(ImmutableMap.of());

    public m0_2(ImmutableMap<?, ?> map) {
        super(map);
    }
}
