package app.functions;

import lambda.Lambda3;

/** A three-argument Kotlin function (invoke(Object, Object, Object)), e.g. a binding inflater. */
public interface TriFunction extends Lambda3 {
}
