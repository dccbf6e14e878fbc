/*
 * Ranks are filled in a static block from the three singletons. Visibility keeps Object's equals,
 * so a lookup finds only these exact instances, and any other visibility has no rank.
 */
package app.visibility;

import java.util.LinkedHashMap;
import java.util.Map;

/** kotlin-reflect's Visibilities: the rank of each visibility that compareTo orders. */
public final class Visibilities {
    public static final Map<Visibility, Integer> ORDERED_VISIBILITIES = new LinkedHashMap<>();

    static {
        ORDERED_VISIBILITIES.put(PrivateToThisVisibility.PRIVATE_TO_THIS, 0);
        ORDERED_VISIBILITIES.put(PrivateVisibility.PRIVATE, 0);
        ORDERED_VISIBILITIES.put(ProtectedVisibility.PROTECTED, 1);
    }

    private Visibilities() {
    }
}
