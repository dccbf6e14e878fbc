/*
 * Returns the object an AccessManager was built with; a null manager throws a NullPointerException
 * whose message names the parameter.
 */
package access;

/** Gives the resource an access manager guards. */
public final class AccessResolver {
    private AccessResolver() {
    }

    public static Object resolve(AccessManager manager) {
        if (manager == null) {
            throw new NullPointerException("manager");
        }
        return manager.resource();
    }
}
