package naming;

/** A declaration name (kotlin-reflect Name). */
public interface Name {
}
