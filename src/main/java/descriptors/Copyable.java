package descriptors;

/** A descriptor that can be copied through a CopyBuilder. */
public interface Copyable {
}
