package functions;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * A suspend block as the runtime sees it: invoke(receiver, continuation), so it can be handed to
 * launch / withContext as a {@code suspend CoroutineScope.() -> T}.
 */
public interface DefinitionFunction extends Function2<Object, Continuation<?>, Object> {
}
