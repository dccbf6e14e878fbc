package function;

import kotlin.jvm.functions.Function2;

/**
 * A two-argument function: Koin's Definition (Scope, ParametersHolder) -> instance, and the
 * (accumulator, element) operation of a coroutine-context fold.
 */
public interface DefinitionFunction extends Function2<Object, Object, Object> {
}
