package de;

/** Kotlin's Function (the marker every function type implements) under its shrunk name. */
public interface a_2 extends kotlin.Function<Object> {
}
