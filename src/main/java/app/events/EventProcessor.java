package app.events;

import app.eventdata.ProcessorEvent;

/** Takes one event. */
public interface EventProcessor {
    void process(ProcessorEvent event);
}
