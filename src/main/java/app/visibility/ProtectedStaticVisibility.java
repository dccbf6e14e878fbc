package app.visibility;

import hf.b1_2;
import hf.f1_2;

public final class ProtectedStaticVisibility extends f1_2 {

    /**
     * Passes true as isPublicAPI, whereas PackageVisibility.PACKAGE passes false.
     */
    public static final ProtectedStaticVisibility PROTECTED_STATIC = new ProtectedStaticVisibility("protected_static", true);

    public ProtectedStaticVisibility(String name, boolean isPublicAPI) {
        super(name, isPublicAPI);
    }

    @Override
    public String d() {
        return "protected/*protected static*/";
    }

    @Override
    public f1_2 k() {
        return b1_2.B;
    }
}
