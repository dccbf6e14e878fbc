package app.visibility;

public final class PackageVisibility extends Visibility {

    public static final PackageVisibility PACKAGE = new PackageVisibility("package", false);

    public PackageVisibility(String name, boolean isPublicAPI) {
        super(name, isPublicAPI);
    }

    @Override
    public String getInternalDisplayName() {
        return "public/*package*/";
    }

    @Override
    public Visibility normalize()  {
        return ProtectedVisibility.PROTECTED;
    }

    @Override
    public Integer compareTo(Visibility visibility)  {
        // Returns 0 for the same visibility, 1 for PRIVATE or PRIVATE_TO_THIS, and -1 for any other.
        if (this == visibility) {
            return 0;
        }

        // Both checks use identity, so only the shared PACKAGE instance compares as 0; a
        // separately built PackageVisibility gives -1.
        return visibility == PrivateVisibility.PRIVATE || visibility == PrivateToThisVisibility.PRIVATE_TO_THIS ? 1 : -1;
    }
}
