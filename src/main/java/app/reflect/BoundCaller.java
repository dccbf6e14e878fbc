package app.reflect;

/** kotlin-reflect's BoundCaller: marks a caller whose receiver is fixed when it is made. */
public interface BoundCaller {
}
