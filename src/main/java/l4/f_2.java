package l4;

/** A one-argument function (c = invoke) as FunctionObserver's other variant wraps it. */
public interface f_2 extends se.b_2, de.a_2 {
}
