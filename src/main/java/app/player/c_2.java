package app.player;

/** A one-argument function (c = invoke) as FunctionObserver's variant 0 wraps it. */
public interface c_2 extends se.b_2, de.a_2 {
}
