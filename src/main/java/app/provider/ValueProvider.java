package app.provider;

/** A Guava Supplier of untyped values. */
public interface ValueProvider extends com.google.common.base.Supplier<Object> {
}
