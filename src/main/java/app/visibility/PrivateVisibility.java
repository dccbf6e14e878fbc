/*
 * Singleton named "private" and not public API, ranked 0 in Visibilities.
 */
package app.visibility;

/** kotlin-reflect's Visibilities.Private. */
public final class PrivateVisibility extends Visibility {
    public static final PrivateVisibility PRIVATE = new PrivateVisibility();

    private PrivateVisibility() {
        super("private", false);
    }
}
