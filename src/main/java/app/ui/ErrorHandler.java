/*
 * Coroutine exception handler installed in BaseViewModel's scope; for each uncaught throwable it
 * calls e_2.b with the owner and "TTT", then hands the throwable to BaseViewModel.reportError.
 */
package app.ui;

import kotlinx.coroutines.CoroutineExceptionHandler;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

public final class ErrorHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public final BaseViewModel owner;

    public ErrorHandler(CoroutineContext.Key<?> key, BaseViewModel owner) {
        super(key);
        this.owner = owner;
    }

    @Override // kotlinx.coroutines.CoroutineExceptionHandler
    public final void handleException(CoroutineContext context, Throwable throwable) {
        BaseViewModel owner = this.owner;
        com.bumptech.glide.e_2.b(owner, "TTT");
        BaseViewModel.reportError(owner, throwable);
    }
}
