/*
 * Keeps the session's coroutine scope, a ready flag and four event flows that carry commands to
 * whoever collects them. Work launched in scope runs on the main thread under a supervisor job, so
 * one failed child leaves the others running, and uncaught failures reach FailureLog. The event
 * flows keep no replay and a buffer that drops the oldest entry (one slot each, four for
 * deviceCommands), so tryEmit never waits.
 */
package session;

import androidx.lifecycle.MutableLiveData;

import app.secure.token.TokenWriter;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

import kotlin.Unit;

/**
 * The session worker: owns the scope that session work (token refresh after DEVICE_NOT_FOUND) is
 * launched in, on the main thread, and ready, set to true once that work has finished.
 */
public final class SessionInterceptor {
    public final TokenWriter tokenRepository;
    /**
     * The order of plus does not matter here, because each context element has its own key.
     */
    public final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getMain())
            .plus(new FailureLog()));
    /**
     * Starts at false; as a LiveData it gives observers the latest value when they start
     * observing.
     */
    public final MutableLiveData<Boolean> ready = new MutableLiveData<>(Boolean.FALSE);
    /**
     * Session commands for the host activity (MainActivity observes them): log out, fetch the
     * payload again, clear the cache. Senders (e.g. remote commands) tryEmit(Unit.INSTANCE).
     */
    public final MutableSharedFlow<Unit> logoutEvents = SharedFlowKt.MutableSharedFlow(0, 1, BufferOverflow.DROP_OLDEST);
    /**
     * With one slot, a second event sent before the collector takes the first replaces it, and
     * with no collector the event is dropped.
     */
    public final MutableSharedFlow<Unit> updatePayloadEvents = SharedFlowKt.MutableSharedFlow(0, 1, BufferOverflow.DROP_OLDEST);
    public final MutableSharedFlow<Unit> cacheCleanEvents = SharedFlowKt.MutableSharedFlow(0, 1, BufferOverflow.DROP_OLDEST);
    /** Device commands (VOLUME, SCREENSHOT, DEVICE_INFO, RESTART: the message's data) for the host activity. */
    public final MutableSharedFlow<java.util.Map<String, String>> deviceCommands = SharedFlowKt.MutableSharedFlow(0, 4, BufferOverflow.DROP_OLDEST);

    public SessionInterceptor(TokenWriter tokenRepository) {
        this.tokenRepository = tokenRepository;
    }

    /** A failed session refresh (e.g. an expired refresh token) is logged; ready stays as it was. */
    static final class FailureLog extends kotlin.coroutines.AbstractCoroutineContextElement implements kotlinx.coroutines.CoroutineExceptionHandler {
        FailureLog() {
            // Registered under CoroutineExceptionHandler.Key, the key under which coroutines look
            // up the handler in a context.
            super(kotlinx.coroutines.CoroutineExceptionHandler.Key);
        }

        @Override
        public void handleException(kotlin.coroutines.CoroutineContext context, Throwable failure) {
            // Only coroutines started with launch report here; the failure is logged with its
            // throwable under NETWORK.
            app.logging.LogManager.error(app.logging.LogCategory.NETWORK, "Session", "session refresh failed: " + failure, failure);
        }
    }
}
