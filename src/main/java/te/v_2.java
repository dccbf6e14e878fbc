package te;

/** Kotlin's Ref.ObjectRef under its shrunk name: y = element. */
public final class v_2 {
    public Object y;
}
