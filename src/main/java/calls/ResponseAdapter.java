/*
 * getType names the response type read; wrapWithExecutor turns a PendingCall into the object
 * handed back.
 */
package calls;

import java.lang.reflect.Type;

/** A call adapter: the response type it reads, and the call it returns for a call. */
public interface ResponseAdapter {
    Object wrapWithExecutor(PendingCall call);

    Type getType();
}
