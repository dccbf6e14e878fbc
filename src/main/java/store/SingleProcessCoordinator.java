/*
 * Holds the path as given; canonicalizing it is left to whoever constructs it.
 */
package store;

/** A data file's single-process coordinator, keyed by the file's canonical path. */
public final class SingleProcessCoordinator {
    public final String filePath;

    public SingleProcessCoordinator(String filePath) {
        this.filePath = filePath;
    }
}
