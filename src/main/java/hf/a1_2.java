package hf;

/** kotlin-reflect's Visibilities.PrivateToThis under its shrunk name. */
public final class a1_2 extends f1_2 {
    public static final a1_2 B = new a1_2();

    private a1_2() {
        super("private_to_this", false);
    }
}
