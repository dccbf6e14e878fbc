package hf;

/** kotlin-reflect's Visibilities.Protected under its shrunk name. */
public final class b1_2 extends f1_2 {
    public static final b1_2 B = new b1_2();

    private b1_2() {
        super("protected", true);
    }
}
