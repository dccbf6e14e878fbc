/*
 * Holds what each input change needs: the mapper, the output to set, value for the last result,
 * and a lock object.
 */
package state;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import app.dispatch.TaskRunnable;

/**
 * WorkManager's deduped mapped LiveData: each input value is mapped, and the output is set only
 * when the mapped value differs from the last one (TaskRunnable opcode 8). Source values arrive on
 * the main thread, where the output is set.
 */
public final class StateHolder {
    public final Object lock = new Object();
    public final Function<Object, Object> mapper;
    public final MediatorLiveData<Object> output = new MediatorLiveData<>();
    public Object value;

    public StateHolder(LiveData<?> input, Function<Object, Object> mapper) {
        this.mapper = mapper;
        // A task is built and run at once for each input value; MediatorLiveData observes input
        // only while output has active observers, so nothing is mapped before then.
        output.addSource(input, in -> new TaskRunnable(8, this, in).run());
    }
}
