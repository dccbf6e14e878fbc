package base;

import kotlin.Lazy;

/** A lazily computed value (kotlin.Lazy) as the app's Java code names it. */
public interface LazyValue<T> extends Lazy<T> {
}
