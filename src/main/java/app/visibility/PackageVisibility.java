package app.visibility;

import hf.a1_2;
import hf.b1_2;
import hf.f1_2;
import hf.z0_2;

public final class PackageVisibility extends f1_2 {

    public static final PackageVisibility PACKAGE = new PackageVisibility("package", false);

    public PackageVisibility(String name, boolean isPublicAPI) {
        super(name, isPublicAPI);
    }

    @Override
    public String d() {
        return "public/*package*/";
    }

    @Override
    public f1_2 k()  {
        return b1_2.B;
    }

    @Override
    public Integer a(f1_2 visibility)  {
        // Returns 0 for the same visibility, 1 for z0_2.B or a1_2.B, and -1 for any other.
        if (this == visibility) {
            return 0;
        }

        return visibility == z0_2.B || visibility == a1_2.B ? 1 : -1;
    }
}
