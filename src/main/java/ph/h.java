package ph;

import kotlinx.coroutines.flow.Flow;

/** kotlinx.coroutines Flow under its shrunk name; {@link #of} hands a library flow on as one. */
public interface h<T> extends Flow<T> {
    static <T> h<T> of(Flow<T> flow) {
        return flow::collect;
    }
}
