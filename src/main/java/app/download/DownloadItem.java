/*
 * Holds three values that are fixed at construction, never reassigned, and have no logic of their
 * own.
 */
package app.download;

/** A download entry: a and b form its key ("a:b"), e is the value selected. */
public final class DownloadItem {
    public final Object a;
    public final Object b;
    public final Object e;

    public DownloadItem(Object a, Object b, Object e) {
        this.a = a;
        this.b = b;
        this.e = e;
    }
}
