package app.steps;

/** One step that StepCallbacks are told about. */
public interface Step {
}
