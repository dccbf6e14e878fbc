/*
 * Base of the visibility singletons: a name that toString shows through getInternalDisplayName,
 * and a public-API flag. compareTo looks both sides up in Visibilities.ORDERED_VISIBILITIES.
 */
package app.visibility;

/**
 * kotlin-reflect's Visibility: a name and whether it is public API.
 */
public abstract class Visibility {
    public final String name;
    public final boolean isPublicAPI;

    public Visibility(String name, boolean isPublicAPI) {
        this.name = name;
        this.isPublicAPI = isPublicAPI;
    }

    public String getInternalDisplayName() {
        return name;
    }

    public Visibility normalize() {
        return this;
    }

    /** Visibilities.compareLocal: the difference of the two ranks, null when not comparable. */
    public Integer compareTo(Visibility visibility) {
        if (this == visibility) {
            return 0;
        }
        Integer own = Visibilities.ORDERED_VISIBILITIES.get(this);
        Integer other = Visibilities.ORDERED_VISIBILITIES.get(visibility);
        if (own == null || other == null || own.equals(other)) {
            return null;
        }
        // PROTECTED against PRIVATE gives 1 - 0 = 1, and the reverse gives -1; PRIVATE against
        // PRIVATE_TO_THIS, both ranked 0, already returned null above.
        return own - other;
    }

    @Override
    public final String toString() {
        return getInternalDisplayName();
    }
}
