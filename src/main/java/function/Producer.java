/*
 * A Kotlin Function0 with an Object result that Java code can implement directly.
 */
package function;

import kotlin.jvm.functions.Function0;

/** An action that yields a value when run (a Kotlin Function0), e.g. a menu entry's action. */
public interface Producer extends Function0<Object> {
    @Override
    Object invoke();
}
