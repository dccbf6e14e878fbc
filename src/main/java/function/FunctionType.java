package function;

import kotlin.Function;

/** Any Kotlin function value (kotlin.Function); function references are ones. */
@SuppressWarnings("rawtypes")
public interface FunctionType extends Function {
}
