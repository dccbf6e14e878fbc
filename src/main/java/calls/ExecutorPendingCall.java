/*
 * Wraps a call so that asynchronous results reach the caller on a chosen executor: enqueue
 * registers an inner callback on the wrapped call, and each response or failure is posted to the
 * executor before the caller's callback runs. Everything else comes straight from the wrapped
 * call, and callbacks receive this wrapper, not the inner call.
 */
package calls;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.Request;
import okio.Timeout;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A call whose asynchronous callbacks run on the callback executor (Retrofit's
 * ExecutorCallbackCall); everything else is handed on to the wrapped call.
 */
public final class ExecutorPendingCall implements PendingCall {
    private final Executor callbackExecutor;
    private final PendingCall delegate;

    public ExecutorPendingCall(Executor callbackExecutor, PendingCall delegate) {
        this.callbackExecutor = callbackExecutor;
        this.delegate = delegate;
    }

    @Override
    public void enqueue(Callback<Object> callback) {
        // A null callback fails at enqueue rather than later on the executor thread.
        if (callback == null) {
            throw new NullPointerException("callback == null");
        }
        delegate.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                callbackExecutor.execute(() -> {
                    // Cancel state is read on the executor after the hop, so a cancel made between
                    // the response arriving and the callback running is still seen.
                    if (delegate.isCanceled()) {
                        // A cancel that raced the response is reported as a failure.
                        callback.onFailure(ExecutorPendingCall.this, new IOException("Canceled"));
                    } else {
                        callback.onResponse(ExecutorPendingCall.this, response);
                    }
                });
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                callbackExecutor.execute(() -> callback.onFailure(ExecutorPendingCall.this, t));
            }
        });
    }

    @Override
    public Response<Object> execute() throws IOException {
        return delegate.execute();
    }

    @Override
    public boolean isExecuted() {
        return delegate.isExecuted();
    }

    @Override
    public void cancel() {
        delegate.cancel();
    }

    @Override
    public boolean isCanceled() {
        return delegate.isCanceled();
    }

    @Override
    public ExecutorPendingCall clone() {
        // The clone wraps a clone of the inner call with the same executor, so it can be enqueued
        // or executed on its own.
        return new ExecutorPendingCall(callbackExecutor, (PendingCall) delegate.clone());
    }

    @Override
    public Request request() {
        return delegate.request();
    }

    @Override
    public Timeout timeout() {
        return delegate.timeout();
    }
}
