package hf;

/**
 * kotlin-reflect's Visibility under its shrunk name: a name, whether it is public API,
 * d() = internalDisplayName, k() = normalize, a(other) = compareTo (null when not comparable).
 */
public abstract class f1_2 {
    public final String name;
    public final boolean isPublicAPI;

    public f1_2(String name, boolean isPublicAPI) {
        this.name = name;
        this.isPublicAPI = isPublicAPI;
    }

    public String d() {
        return name;
    }

    public f1_2 k() {
        return this;
    }

    /** Visibilities.compareLocal: the difference of the two ranks in e1_2.a. */
    public Integer a(f1_2 visibility) {
        if (this == visibility) {
            return 0;
        }
        Integer own = e1_2.a.get(this);
        Integer other = e1_2.a.get(visibility);
        if (own == null || other == null || own.equals(other)) {
            return null;
        }
        return own - other;
    }

    @Override
    public final String toString() {
        return d();
    }
}
