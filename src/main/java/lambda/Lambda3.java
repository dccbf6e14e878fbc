package lambda;

import kotlin.jvm.functions.Function3;

/** A three-argument Kotlin function, invoke(Object, Object, Object), e.g. a binding inflater. */
public interface Lambda3 extends Function3 {
}
