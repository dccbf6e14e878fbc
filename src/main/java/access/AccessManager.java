/*
 * Holds one object fixed at construction; only code in the same package, such as the resolver, can
 * read it back.
 */
package access;

/** Grants access to one shared resource; the resolver hands out the resource it guards. */
public final class AccessManager {
    private final Object resource;

    public AccessManager(Object resource) {
        this.resource = resource;
    }

    Object resource() {
        return resource;
    }
}
