/*
 * Funnels token saves through TokenManager, then signals eventFlow. tokens and credentials are the
 * same instance.
 */
package app.secure.token;

import kotlin.Unit;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

/**
 * Writes the device's tokens and tells listeners: every save emits one event on eventFlow (the
 * application reconnects MQTT on each). tokens and credentials are the stored pair.
 */
public final class TokenWriter {
    public final TokenManager tokens;
    public final TokenManager credentials;
    /**
     * No replay and one buffered slot that drops the oldest: tryEmit never fails, a slow listener
     * sees only the latest event, and with no listener the event is lost.
     */
    public final MutableSharedFlow<Object> eventFlow = SharedFlowKt.MutableSharedFlow(0, 1, BufferOverflow.DROP_OLDEST);

    public TokenWriter(TokenManager tokens) {
        this.tokens = tokens;
        this.credentials = tokens;
    }

    public void save(String accessToken, String token) {
        tokens.save(accessToken, token);
        eventFlow.tryEmit(Unit.INSTANCE);
    }
}
