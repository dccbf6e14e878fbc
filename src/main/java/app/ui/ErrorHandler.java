package app.ui;

import java.util.Objects;

import kotlinx.coroutines.CoroutineExceptionHandler;

import coroutinecontext.ContextElementBase;
import coroutinecontext.ExecutionContext;
import coroutines.HandlerKey;

public final class ErrorHandler extends ContextElementBase implements CoroutineExceptionHandler {
    public final BaseViewModel owner;

    public ErrorHandler(HandlerKey key, BaseViewModel owner) {
        super(key);
        this.owner = owner;
    }

    @Override // kotlinx.coroutines.CoroutineExceptionHandler
    public final void handleException(ExecutionContext context, Throwable throwable) {
        Objects.toString(throwable);
        BaseViewModel owner = this.owner;
        com.bumptech.glide.e_2.b(owner, "TTT");
        BaseViewModel.reportError(owner, throwable);
    }
}
