package w0;

/** A data file's single-process coordinator, keyed by the file's canonical path (a). */
public final class s0_2 {
    public final String a;

    public s0_2(String a) {
        this.a = a;
    }
}
