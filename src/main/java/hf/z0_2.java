package hf;

/** kotlin-reflect's Visibilities.Private under its shrunk name. */
public final class z0_2 extends f1_2 {
    public static final z0_2 B = new z0_2();

    private z0_2() {
        super("private", false);
    }
}
