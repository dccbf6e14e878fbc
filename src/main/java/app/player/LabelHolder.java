/*
 * Immutable holder for a single label string, stored exactly as given.
 */
package app.player;

public final class LabelHolder {
    public final String label;

    public LabelHolder(String variantName) {
        super();
        this.label = variantName;
    }
}
