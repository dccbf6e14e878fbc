package com.google.android.gms.internal.pal;

/** Stand-in for protobuf's extension registry (as shipped in Play services); messages here have no extensions. */
public final class ExtensionRegistryLite {
    private static final ExtensionRegistryLite EMPTY = new ExtensionRegistryLite();

    /**
     * Only the shared empty registry exists here; protobuf's also has newInstance and add.
     */
    private ExtensionRegistryLite() {
    }

    /** The shared empty registry. */
    public static ExtensionRegistryLite getEmptyRegistry() {
        return EMPTY;
    }
}
