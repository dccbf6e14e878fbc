package app.player;

/** A one-argument function (c = invoke) as FunctionObserver wraps it. */
public interface ObserverFunction extends base.FunctionBody1, kotlin.Function<Object> {
}
