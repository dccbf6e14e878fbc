/*
 * A one-method source of T; whether get returns new or shared instances is up to the
 * implementation.
 */
package provider;

/** Supplies an instance of T on each call (the JSR-330 provider contract). */
public interface Provider<T> {
    T get();
}
