package inject;

import provider.Provider;

/** A provider generated for one injectable type (Dagger's factory contract). */
public interface Factory<T> extends Provider<T> {
}
