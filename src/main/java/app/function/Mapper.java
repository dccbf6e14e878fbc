package app.function;

/** A Guava Function over untyped values. */
public interface Mapper extends com.google.common.base.Function<Object, Object> {
}
