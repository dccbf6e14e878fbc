/*
 * Packages a deferred action as a Runnable: a constructor stores an opcode with a receiver and an
 * argument, and run() switches on the opcode and casts both objects to the types that branch
 * expects, so a mismatch fails with ClassCastException at run time. Branches handle service
 * disconnects and connection failures, queueing work on a worker, finishing a job, watching work
 * constraints, client connection and sign-in results, location messages, mapped-value updates,
 * serial executor hand-off, and task continuations and listener calls. Opcodes 5 and 7 cooperate
 * through the connection handler's connected flag, account accessor and scopes. The instance holds
 * no mutable state of its own.
 */
package app.dispatch;

import android.app.Service;
import android.app.job.JobParameters;
import android.content.ComponentName;
import android.location.Location;
import android.os.IBinder;
import android.os.IInterface;
import android.util.Log;

import androidx.work.impl.model.WorkSpec;

import apiclient.ClientKey;
import apiclient.ClientState;
import apiclient.ConnectionHandler;
import apiclient.ListenerHolder;
import apiclient.SignInCoordinator;

import runtime.Checks;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.IAccountAccessor;
import com.google.android.gms.common.internal.zav;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.signin.internal.zak;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Job;

import connection.CallbackExecutor;
import connection.ClientApi;
import connection.ConnectionEntry;

import constraints.Constraints;

import jobs.JobServiceHelper;

import messaging.ResultMessage;

import positioning.LocationCallback;

import registration.ClientRecord;

import scheduling.WorkLoader;

import state.StateHolder;

import tasks.ContinuationException;
import tasks.ContinuationRunner;
import tasks.OnCompleteListener;
import tasks.OnFailureListener;
import tasks.OnSuccessListener;
import tasks.Task;
import tasks.TaskCompletionSource;
import tasks.TaskExecutors;
import tasks.TaskImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

// Runs one of several deferred actions, chosen by opcode, on a receiver and an argument.
public final class TaskRunnable implements Runnable {
    /**
     * Picks the branch in run(): 0 to 14 each have a case, and any other value falls to the
     * default, which calls receiver as a Callable and completes argument as a
     * TaskCompletionSource.
     */
    public final int opcode;
    /**
     * Its type depends on the opcode; for example, opcode 9 expects a SerialExecutorImpl here and
     * a Runnable in receiver.
     */
    public final Object argument;
    public final Object receiver;

    /**
     * Delivers a ResultMessage to the holder's listener, choosing by the message kind; with a null
     * listener the message is dropped. Kind 23 reports a location, kind 24 only null-checks its
     * payload, and any other kind unregisters the entry's client.
     */
    private final void handleResult() {
        ListenerHolder holder = (ListenerHolder) this.argument;
        ResultMessage resultMessage = (ResultMessage) this.receiver;
        Object obj = holder.listener;
        if (obj != null) {
            switch (resultMessage.kind) {
                case 23:
                    LocationCallback callback = (LocationCallback) obj;
                    LocationResult result = (LocationResult) resultMessage.payload;

                    callback.getClass();
                    Checks.checkNotNull(result, "result");

                    result.toString();

                    com.bumptech.glide.e_2.b(callback, "TTT");
                    List locations = result.y;
                    Location location;

                    // The last list element is the location reported; with three locations index 2
                    // is used, and an empty list reports a latitude and longitude of 0.0.
                    if(locations.size() == 0) {
                        location = null;
                    } else {
                        location = (Location) locations.get(locations.size()-1);
                    }

                    callback.consumer.onLocation(
                            (location == null) ? 0.0 : location.getLatitude(),
                            (location == null) ? 0.0 : location.getLongitude());
                    break;
                case 24:
                    LocationCallback availabilityCallback = (LocationCallback) obj;
                    LocationAvailability availability = (LocationAvailability) resultMessage.payload;

                    availabilityCallback.getClass();
                    Checks.checkNotNull(availability, "p0");

                    com.bumptech.glide.e_2.b(availabilityCallback, "TTT");
                    break;
                default:
                    LocationCallback locationCallback = (LocationCallback) obj;
                    ClientRecord clientRecord = ((ConnectionEntry) resultMessage.payload).record;
                    ClientKey listenerKey;
                    // The flag is cleared and the key read under the record's lock, but the
                    // unregister call runs after the lock is released; no call is made when the
                    // holder has no key.
                    synchronized (clientRecord) {
                        clientRecord.registered = false;
                        listenerKey = ((ListenerHolder) clientRecord.holder).key;
                    }
                    if (listenerKey != null) {
                        ((ClientApi) clientRecord.api).doUnregisterEventListener(listenerKey, 2441);
                    }
                    break;
            }
        }
    }

    /**
     * Maps argument through the holder's mapper and publishes the result only when it changes, all
     * under the holder's lock so concurrent updates run one at a time.
     */
    private final void updateValue() {
        synchronized (((StateHolder) this.receiver).lock) {
            Object apply = ((StateHolder) this.receiver).mapper.apply(this.argument);
            // Worked cases: value null and mapped "a" stores and publishes "a"; value "a" and
            // mapped "a" does nothing; value "a" and mapped null stores and publishes null, since
            // "a".equals(null) is false; value null and mapped null does nothing.
            if (((StateHolder) this.receiver).value != null || apply == null) {
                Object obj = ((StateHolder) this.receiver).value;
                if (obj != null) {
                    if (!obj.equals(apply)) {
                        ((StateHolder) this.receiver).value = apply;
                        ((StateHolder) this.receiver).output.setValue(apply);
                    }
                }
            } else {
                ((StateHolder) this.receiver).value = apply;
                ((StateHolder) this.receiver).output.setValue(apply);
            }
        }
    }

    /**
     * Runs the queued task and then, in a finally block, asks the serial executor for the next one
     * under its lock, so a task that throws still lets the queue move on.
     */
    private final void runAndRelease() {
        try {
            ((Runnable) this.receiver).run();
        } finally {
            synchronized (((executor.SerialExecutorImpl) this.argument).lock) {
                ((executor.SerialExecutorImpl) this.argument).scheduleNext();
            }
        }
    }

    /**
     * Hands the finished task to the completion listener while holding the TaskImpl's lock, so the
     * call cannot overlap other code holding that lock.
     */
    private final void notifyComplete() {
        synchronized (((TaskImpl) this.receiver).lock) {
            ((OnCompleteListener) ((TaskImpl) this.receiver).listener).onComplete((Task) this.argument);
        }
    }

    /**
     * Passes the task's exception to the failure listener under the same lock.
     */
    private final void notifyFailure() {
        synchronized (((TaskImpl) this.receiver).lock) {
            OnFailureListener listener = (OnFailureListener) ((TaskImpl) this.receiver).listener;
            Exception exception = ((Task) this.argument).getException();
            com.google.android.gms.common.internal.x_2.h(exception);
            listener.onFailure(exception);
        }
    }

    /**
     * Passes the task's result to the success listener under the same lock.
     */
    private final void notifySuccess() {
        synchronized (((TaskImpl) this.receiver).lock) {
            ((OnSuccessListener) ((TaskImpl) this.receiver).listener).onSuccess(((Task) this.argument).getResult());
        }
    }

    /**
     * Stores opcode, receiver, argument in that order; the four-argument constructor takes
     * argument first and opcode third, so swapping them changes which object each branch casts.
     */
    public TaskRunnable(int opcode, Object receiver, Object argument) {
        this.opcode = opcode;
        this.receiver = receiver;
        this.argument = argument;
    }

    public TaskRunnable(Object argument, Object receiver, int opcode, boolean flag) {
        this.opcode = opcode;
        this.argument = argument;
        this.receiver = receiver;
    }

    /**
     * Builds the opcode 2 task: worker becomes argument and runnable becomes receiver.
     */
    public TaskRunnable(JobServiceHelper jobHelper, ServiceWorker worker, Runnable runnable) {
        this.opcode = 2;
        this.argument = worker;
        this.receiver = runnable;
    }

    @Override
    public final void run() {
        switch (this.opcode) {
            case 0:
                ((ServiceHost) this.receiver).service.onDisconnected((ComponentName) this.argument);
                break;
            case 1:
                ServiceManager manager = ((ServiceHost) this.receiver).service;
                // Opcode 1 handles a failed connection; the manager's connection is cleared on
                // both paths below.
                manager.connection = null;
                // Only a result whose z field equals 7777 is retried; any other value goes
                // straight to onConnectionFailed.
                if(((ConnectionResult) this.argument).z == 7777) {
                    // Retry later on a single background thread.
                    if(manager.reconnectExecutor == null) {
                        // Created on the first retry and reused by the manager afterwards.
                        manager.reconnectExecutor = Executors.newScheduledThreadPool(1);
                    }

                    // The retry task gets this runnable and 22, and runs after reconnectDelay,
                    // read as a Long of milliseconds.
                    manager.reconnectExecutor.schedule(new app.dispatch.ServiceReconnectTask(this, 22),
                            ((Long) HttpClientFactory.reconnectDelay.get(null)).longValue(),
                            TimeUnit.MILLISECONDS);
                    break;
                }

                manager.onConnectionFailed();
                break;
            case 2:
                // Opcode 2 checks the worker's initialization and its scheduler's thread before
                // touching pendingTasks, then appends the runnable to that lazily created list and
                // drains it.
                ServiceWorker worker = (ServiceWorker) this.argument;
                worker.checkInitialized();
                Runnable runnable = (Runnable) this.receiver;
                worker.getScheduler().checkOnWorkerThread();

                if(worker.pendingTasks == null) {
                    worker.pendingTasks = new ArrayList<>();
                }

                worker.pendingTasks.add(runnable);
                worker.processPendingTasks();
                break;
            case 3:
                JobServiceHelper jobHelper = (JobServiceHelper) this.argument;
                // Opcode 3 logs and asks the hosting service to finish the given job with its
                // parameters.
                JobParameters jobParameters = (JobParameters) this.receiver;

                Log.v("FA", "[sgtm] AppMeasurementJobService processed last Scion upload request.");
                ((JobHost) (Service) jobHelper.service).finishJob(jobParameters);
                break;
            case 4:
                // Opcode 4 takes argument as a work spec id; an unknown id or a spec without
                // constraints is ignored.
                WorkSpec workSpec = ((WorkLoader) this.receiver).workManager.workSpecs.getWorkSpec((String) this.argument);
                if(workSpec != null && workSpec.hasConstraints()) {
                    // The spec and its constraint-listening Job are stored under the same
                    // generational id inside one locked block, so the two maps stay paired; a
                    // second call for the same id replaces both entries. The WorkLoader itself is
                    // passed as the listener.
                    synchronized(((WorkLoader) this.receiver).lock) {
                        ((WorkLoader) this.receiver).constrainedSpecs.put(androidx.work.impl.model.WorkSpecKt.generationalId(workSpec), workSpec);
                        Job handle = Constraints.listen(
                                ((WorkLoader) this.receiver).tracker,
                                workSpec,
                                (CoroutineDispatcher) ((WorkLoader) this.receiver).taskExecutor.dispatcher,
                                (WorkLoader) this.receiver
                        );
                        ((WorkLoader) this.receiver).trackingJobs.put(androidx.work.impl.model.WorkSpecKt.generationalId(workSpec), handle);
                    }
                    return;
                }
                break;
            case 5:
                ConnectionResult connectionResult = (ConnectionResult) this.argument;
                ConnectionHandler connectionHandler = (ConnectionHandler) this.receiver;
                com.google.android.gms.common.api.e_2 client = connectionHandler.client;
                // Opcode 5 looks up the client's state by apiKey; if no state is registered, the
                // result is ignored.
                ClientState clientState = (ClientState) connectionHandler.manager.clients.get(connectionHandler.apiKey);

                if (clientState == null) {
                    break;
                }

                // A z of 0 marks the handler connected. For a sign-in client the remote service is
                // fetched here only if opcode 7 has already stored an account accessor; otherwise
                // opcode 7 makes that call when it sees connected set, so whichever runs second
                // issues it.
                if (connectionResult.z == 0) {
                    connectionHandler.connected = true;

                    if(client.requiresSignIn()) {
                        if (connectionHandler.connected && connectionHandler.accountAccessor != null) {
                            client.getRemoteService(connectionHandler.accountAccessor, connectionHandler.scopes);
                        }
                    } else {
                        try {
                            // Without sign-in no accessor is passed; a SecurityException
                            // disconnects the client and reports ConnectionResult(10) to the
                            // client state.
                            client.getRemoteService(null, client.getScopesForConnectionlessNonSignIn());
                        } catch (SecurityException e) {
                            Log.e("GoogleApiManager", "Failed to get service from broker. ", e);
                            client.disconnect("Failed to get service from broker.");
                            clientState.onConnectionFailed(new ConnectionResult(10), null);
                        }
                    }
                } else {
                    // Any non-zero result is passed to the client state unchanged.
                    clientState.onConnectionFailed(connectionResult, null);
                }
                break;
            case 6:
                handleResult();
                break;
            case 7:
                zak zakVar = (zak) this.argument;
                // Opcode 7 handles a sign-in response; both the sign-in result and the resolved
                // account's result must have z equal to 0 before an account accessor is built.
                ConnectionResult signInResult = zakVar.z;

                IAccountAccessor accountAccessor = null;
                SignInCoordinator signInCoordinator = (SignInCoordinator) this.receiver;
                if(signInResult.z == 0) {
                    zav resolveAccount = zakVar.A;
                    com.google.android.gms.common.internal.x_2.h(resolveAccount);
                    ConnectionResult resolveResult = resolveAccount.A;

                    if(resolveResult.z == 0) {
                        ConnectionHandler handler = signInCoordinator.handler;
                        IBinder iBinder = resolveAccount.z;

                        if(iBinder != null) {
                            int i = com.google.android.gms.common.internal.a_2.e;

                            // queryLocalInterface returns the local object when the binder lives
                            // in this process and matches the descriptor; otherwise a k0_2
                            // instance is built around the binder.
                            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");

                            if(queryLocalInterface instanceof IAccountAccessor) {
                                accountAccessor = (IAccountAccessor) queryLocalInterface;
                            } else {
                                accountAccessor = new com.google.android.gms.common.internal.k0_2(iBinder, "com.google.android.gms.common.internal.IAccountAccessor", 3);
                            }
                        }

                        Set scopes = signInCoordinator.scopes;
                        handler.getClass();
                        // A null binder leaves the accessor null, which fails sign-in with
                        // ConnectionResult(4). On success the accessor and scopes are stored on
                        // the handler, and the remote service is fetched now only if opcode 5
                        // already marked it connected.
                        if(accountAccessor != null && scopes != null) {
                            handler.accountAccessor = accountAccessor;
                            handler.scopes = scopes;
                            if(handler.connected) {
                                handler.client.getRemoteService(accountAccessor, scopes);
                            }
                        } else {
                            Log.wtf("GoogleApiManager",
                                    "Received null response from onSignInSuccess",
                                    new Exception());
                            handler.onSignInFailed(new ConnectionResult(4));
                        }
                    } else {
                        String connectionResultString = String.valueOf(resolveResult);
                        Exception exc = new Exception();

                        Log.wtf("SignInCoordinator",
                                "Sign-in succeeded with resolve account failure: ".concat(connectionResultString),
                                exc);
                        // A failed account resolution is logged and its own result reported as the
                        // sign-in failure.
                        signInCoordinator.handler.onSignInFailed(resolveResult);
                    }
                } else {
                    signInCoordinator.handler.onSignInFailed(signInResult);
                }
                // Reached on every path through opcode 7, so the sign-in client is disconnected
                // whether sign-in succeeded or not.
                signInCoordinator.signInClient.disconnect();
                break;
            case 8:
                updateValue();
                break;
            case 9:
                runAndRelease();
                break;
            case 10:
                Task task = (Task) this.argument;
                // Opcode 10 cancels the completion when the source task was canceled and skips the
                // continuation; otherwise the continuation's return value becomes the completion's
                // result.
                if (((TaskCompletionSource) task).canceled) {
                    ((ContinuationRunner) this.receiver).completion.cancel();
                } else {
                    Object continuationResult;
                    try {
                        continuationResult = ((ContinuationRunner) this.receiver).continuation.then(task);
                    } catch(ContinuationException e2) {
                        // A ContinuationException whose cause is an Exception is unwrapped so
                        // listeners see the cause; any other cause leaves the wrapper itself as
                        // the failure. Throwables that are not Exceptions are not caught and leave
                        // run().
                        if(e2.getCause() instanceof Exception) {
                            ((ContinuationRunner) this.receiver).completion.setException((Exception) e2.getCause());
                            return;
                        }

                        ((ContinuationRunner) this.receiver).completion.setException(e2);
                        return;
                    } catch(Exception e2) {
                        ((ContinuationRunner) this.receiver).completion.setException(e2);
                        return;
                    }

                    ((ContinuationRunner) this.receiver).completion.setResult(continuationResult);
                }
                break;
            case 11:
                ContinuationRunner continuationRunner = (ContinuationRunner) this.receiver;
                TaskCompletionSource completion = continuationRunner.completion;
                Task nextTask;
                try {
                    // Opcode 11 runs the continuation on the argument without checking
                    // cancellation first and expects another Task back; thrown exceptions reach
                    // the completion as in opcode 10.
                    nextTask = (Task) continuationRunner.continuation.then((Task) this.argument);
                } catch(ContinuationException e2) {
                    if (e2.getCause() instanceof Exception) {
                        completion.setException((Exception) e2.getCause());
                        return;
                    }
                    completion.setException(e2);
                    return;
                } catch(Exception e2) {
                    completion.setException(e2);
                    return;
                }

                // A null Task fails the runner with a NullPointerException; otherwise the runner
                // listens for success, failure and cancellation of the returned task on the shared
                // callback executor, so the completion follows that task.
                if (nextTask == null) {
                    continuationRunner.onFailure(new NullPointerException("Continuation returned null"));
                } else {
                    CallbackExecutor executor = TaskExecutors.callbackExecutor;
                    nextTask.addOnSuccessListener(
                            executor,
                            continuationRunner);

                    nextTask.addOnFailureListener(
                            executor,
                            continuationRunner);

                    nextTask.addOnCanceledListener(
                            executor,
                            continuationRunner);
                }
                break;
            case 12:
                notifyComplete();
                break;
            case 13:
                notifyFailure();
                break;
            case 14:
                notifySuccess();
                break;
            default:
                // Every opcode outside 0 to 14 lands here. An Exception from call() fails the
                // completion directly, and any other Throwable is wrapped in a RuntimeException,
                // so it still fails the completion instead of escaping run().
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.argument;
                try {
                    taskCompletionSource.setResult(((Callable) this.receiver).call());
                } catch(Exception e2) {
                    taskCompletionSource.setException(e2);
                } catch(Throwable th) {
                    taskCompletionSource.setException(new RuntimeException(th));
                }
                break;
        }
    }
}
