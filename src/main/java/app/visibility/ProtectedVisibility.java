/*
 * Singleton named "protected" and public API, ranked 1, above both private kinds.
 */
package app.visibility;

/** kotlin-reflect's Visibilities.Protected. */
public final class ProtectedVisibility extends Visibility {
    public static final ProtectedVisibility PROTECTED = new ProtectedVisibility();

    private ProtectedVisibility() {
        super("protected", true);
    }
}
