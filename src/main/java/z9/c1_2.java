package z9;

import com.google.common.collect.ImmutableList;

/** Guava's RegularImmutableList under its shrunk name: C = the empty list. */
public final class c1_2 {
    public static final c1_2 C = new c1_2(ImmutableList.of());

    public final ImmutableList<?> list;

    public c1_2(ImmutableList<?> list) {
        this.list = list;
    }
}
