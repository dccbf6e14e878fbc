/*
 * Base view model whose scope combines viewModelScope's context, an ErrorHandler and the IO
 * dispatcher. Uncaught failures in that scope reach ErrorHandler, which passes them to
 * reportError, and reportError launches a SharedSuspendLambda in viewModelScope itself to handle
 * the throwable.
 */
package app.ui;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import app.coroutine.SharedSuspendLambda;
import androidx.lifecycle.ViewModelKt;

import kotlinx.coroutines.CoroutineExceptionHandler;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import coroutines.Launcher;
import events.EventQueue;
import runtime.Checks;
import scopes.ContextBoundScope;

public abstract class BaseViewModel extends ViewModel {
    public final EventQueue events = new EventQueue();
    public final MutableLiveData<Object> liveData = new MutableLiveData<>();
    public final ErrorHandler errorHandler;
    public final ContextBoundScope scope;

    public BaseViewModel() {
        CoroutineExceptionHandler.Key key = CoroutineExceptionHandler.Key;
        this.errorHandler = new ErrorHandler(key, this);
        // The handler is added before the dispatcher; plus replaces any dispatcher already in
        // viewModelScope's context with IO, since elements with the same key replace each other.
        CoroutineContext context = ViewModelKt.getViewModelScope(this).getCoroutineContext().plus(this.errorHandler);
        CoroutineDispatcher dispatcher = Dispatchers.getIO();
        this.scope = new ContextBoundScope(context.plus(dispatcher));
    }

    /**
     * Handles the error in a new coroutine launched in the view model's scope rather than inline in
     * the caller.
     */
    public static void reportError(BaseViewModel viewModel, Throwable throwable) {
        Checks.checkParameter(throwable, "throwable");
        Launcher.launch(ViewModelKt.getViewModelScope(viewModel), null, null, new SharedSuspendLambda(viewModel, throwable, null, 1), 3);
    }
}
