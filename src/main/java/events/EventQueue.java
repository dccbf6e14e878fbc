/*
 * Single-delivery LiveData: setValue raises an atomic pending flag, and every observer passed to
 * observe is wrapped so that it runs only when it can clear that flag.
 */
package events;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A one-shot event stream (e.g. BaseViewModel.events, the errors to show): each value set is
 * handed to an observer once, so a re-created view does not show an old error again.
 */
public class EventQueue extends MutableLiveData<Object> {
    private final AtomicBoolean pending = new AtomicBoolean(false);

    public EventQueue() {
        super();
    }

    @Override
    public void observe(LifecycleOwner owner, Observer<? super Object> observer) {
        super.observe(owner, value -> {
            // Only the first wrapped observer to see a value clears the flag and receives it; a
            // replay to a re-attached observer finds the flag false and is dropped.
            if (this.pending.compareAndSet(true, false)) {
                observer.onChanged(value);
            }
        });
    }

    @Override
    public void setValue(Object value) {
        this.pending.set(true);
        super.setValue(value);
    }
}
