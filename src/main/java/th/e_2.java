package th;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/** The IO dispatcher under its shrunk name (A = Dispatchers.IO). */
public final class e_2 {
    public static final CoroutineDispatcher A = Dispatchers.getIO();

    private e_2() {
    }
}
