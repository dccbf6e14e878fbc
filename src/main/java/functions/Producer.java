package functions;

import kotlin.jvm.functions.Function0;

/** A no-argument producer of a value (Kotlin's Function0, as used for lazies). */
public interface Producer extends Function0<Object> {
}
