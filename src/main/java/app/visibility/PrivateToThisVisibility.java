/*
 * Singleton named "private_to_this" and not public API. It shares rank 0 with PRIVATE, so
 * compareTo between the two returns null.
 */
package app.visibility;

/** kotlin-reflect's Visibilities.PrivateToThis. */
public final class PrivateToThisVisibility extends Visibility {
    public static final PrivateToThisVisibility PRIVATE_TO_THIS = new PrivateToThisVisibility();

    private PrivateToThisVisibility() {
        super("private_to_this", false);
    }
}
