package descriptors;

/** A declaration visibility (kotlin-reflect DescriptorVisibility). */
public interface Visibility {
}
