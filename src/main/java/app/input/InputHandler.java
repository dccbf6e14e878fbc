package app.input;

/** Marks TypedHandler as an input handler; no member of it is called. */
public interface InputHandler {
}
