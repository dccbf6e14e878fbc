/*
 * Common contract for reflective callers: the wrapped member, its result type, its parameter list,
 * and a call that takes all arguments as one array.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Member;
import java.lang.reflect.Type;
import java.util.List;

public interface Invokable {
    Object call(Object[] args) throws IllegalAccessException, InstantiationException, InvocationTargetException;

    Member getMember();

    Type getType();

    List getParameters();
}
