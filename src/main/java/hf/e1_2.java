package hf;

import java.util.LinkedHashMap;

/** kotlin-reflect's Visibilities under its shrunk name: a = ORDERED_VISIBILITIES (rank per visibility). */
public final class e1_2 {
    public static final LinkedHashMap<Object, Integer> a = new LinkedHashMap<>();

    static {
        a.put(a1_2.B, 0);
        a.put(z0_2.B, 0);
        a.put(b1_2.B, 1);
    }

    private e1_2() {
    }
}
