package app.eventdata;

/** An event with a name and a value. */
public final class ProcessorEvent {
    public final String name;
    public final Object value;

    public ProcessorEvent(String name, Object value) {
        this.name = name;
        this.value = value;
    }
}
