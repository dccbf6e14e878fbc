/*
 * Class identifier compared by value: two ids are equal exactly when both package and relative
 * name match, and equal ids hash alike.
 */
package names;

/** A class named by its package and its (possibly nested, dot-separated) name in that package. */
public final class ClassId {
    public final String packageFqName;
    public final String relativeClassName;

    public ClassId(String packageFqName, String relativeClassName) {
        this.packageFqName = packageFqName;
        this.relativeClassName = relativeClassName;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ClassId)) {
            return false;
        }
        ClassId id = (ClassId) other;
        return packageFqName.equals(id.packageFqName) && relativeClassName.equals(id.relativeClassName);
    }

    @Override
    public int hashCode() {
        // Mixes the same two fields that equals compares, so equal ids always give equal hashes.
        return packageFqName.hashCode() * 31 + relativeClassName.hashCode();
    }

    /**
     * For example, package "a.b" and name "Outer.Inner" give "a/b/Outer.Inner"; an empty package
     * gives just "Outer.Inner".
     */
    @Override
    public String toString() {
        // Same form as kotlin-reflect: package path with slashes, then the relative name.
        return packageFqName.isEmpty() ? relativeClassName
                : packageFqName.replace('.', '/') + "/" + relativeClassName;
    }
}
