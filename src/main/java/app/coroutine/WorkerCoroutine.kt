/*
 * Runs one of several coroutine bodies, chosen by bodyIndex: waiting on constraints to cancel a
 * worker future, running a constraint-tracking worker, running a block inside a Room transaction
 * context, collecting table invalidations, retrying a timed-out media load, forwarding paging
 * events and load states, bridging a channel into a flow, polling download progress, and updating
 * a worker's foreground notification. Each constructor stores its captured values in the four
 * slots valueA to valueD. create copies those slots into a fresh instance and puts the receiver
 * into a slot that depends on the body. invoke calls create and then invokeSuspend. invokeSuspend
 * uses resumeLabel as a state machine: before each suspending call it saves the live locals into
 * the slots and reloads them when resumed, so invoke must come before any resume.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine

import android.content.Context
import android.net.Uri
import app.download.MediaDownloadTracker
import androidx.room.InvalidationTrackerAccess
import androidx.room.TransactionElement as m1
import executor.SerialExecutorImpl
import androidx.room.TableInvalidationFlow as u1_2
import androidx.room.SuspendingRoomDatabase
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.workers.ConstraintTrackingWorker
import awaiting.FutureAwait
import callbacks.CallbackTask
import cancellation.CancellableFuture
import channelbuilders.ChannelFactory
import channels.ChannelReader
import concurrency.CoroutineScopeValue
import concurrency.CoroutineUtils
import concurrency.RunningJob
import constraints.ConstraintsTracker
import coroutines.AbstractContextElement
import coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import coroutines.InterceptorKey
import downloads.DownloadManager
import elements.ElementDefaults
import flows.Flow
import flows.FlowCollector
import foreground.ForegroundRunner
import foreground.NotificationUpdater
import functions.DefinitionFunction
import futureadapters.FutureAdapters
import intrinsics.CoroutineSingletons
import java.util.concurrent.atomic.AtomicInteger
import coroutine.SuspendLambda
import locks.Mutex
import media.MediaCoroutine
import media.RetryingLoader
import pager.LoadStateUpdate
import pager.LoadType
import pager.NotLoading
import pager.PageEventForwarder
import pager.PageEventProducer
import pager.PageEventState
import pager.PagingScope
import pager.SnapshotState
import runtime.ObjectRef
import kotlinx.coroutines.Dispatchers
import tasks.ForegroundTask
import threadlocals.ThreadLocalElement
import transactions.TransactionContexts
import worker.ForegroundInfo
import worker.ListenableWorker
import worker.Logger
import workawait.WorkerFutureAwait

/**
 * Several suspend lambda bodies merged into one class; [bodyIndex] selects the body that runs.
 */
class WorkerCoroutine : SuspendLambda, DefinitionFunction {

    /**
     * Position in the selected body's state machine. 0 means the body has not started, and each
     * body sets the next label just before a call that may suspend. A resume with a label the body
     * does not use throws IllegalStateException.
     */
    @JvmField
    var resumeLabel: Int = 0

    /**
     * Chosen once at construction and never changed. It picks both the create branch and the
     * invokeSuspend branch. Indices 0 to 9 have their own bodies, and any other value runs the
     * foreground-notification body.
     */
    @JvmField
    val bodyIndex: Int

    /**
     * Slot whose meaning depends on bodyIndex. It may hold a captured value (the AtomicInteger for
     * body 0, the worker for body 1) or the receiver that create places in it (bodies 4, 6, 7). It
     * is also reused to save locals across suspensions.
     */
    @JvmField
    var valueC: Any? = null

    /**
     * The only slot fixed after construction. Each body keeps here a value that stays the same for
     * the whole run, such as the loader, producer, uri or Context.
     */
    @JvmField
    val valueD: Any?

    @JvmField
    var valueA: Any? = null

    /**
     * Holds a captured value for some bodies (the WorkSpec for 0, 1 and 10, the database for 2) or
     * the receiver for bodies 5 and 8. Several bodies reuse it to save a local across a
     * suspension.
     */
    @JvmField
    var valueB: Any? = null

    /**
     * Constructor for body 1, the constraint-tracking worker run. The index is fixed here, so no
     * bodyIndex is passed.
     */
    constructor(

        worker: ConstraintTrackingWorker,
        constraintsCmdWrapper: ListenableWorker,
        watchdogTimer: ConstraintsTracker,
        workSpec: WorkSpec,
        cont: Continuation

    ) : super(2, cont) {

        // The slot layout differs from the general constructor: the worker goes to valueC and the
        // tracker to valueA. Branch 1 of create and of invokeSuspend read the slots back in this
        // same layout.
        this.bodyIndex = 1
        this.valueC = worker
        this.valueD = constraintsCmdWrapper
        this.valueA = watchdogTimer
        this.valueB = workSpec

    }

    /**
     * General four-value constructor, used by create for body 0 (tracker, spec, AtomicInteger,
     * future) and for body 10 (worker, spec, NotificationUpdater, Context).
     */
    constructor(

        first: Any?,
        workSpec: WorkSpec,
        second: Any?,
        third: Any?,
        cont: Continuation,
        bodyIndex: Int

    ) : super(2, cont) {

        this.bodyIndex = bodyIndex
        this.valueA = first
        this.valueB = workSpec
        this.valueC = second
        this.valueD = third

    }

    /**
     * Single-value constructor for bodies 4, 6 and 7. It fills only valueD with the loader or
     * producer, and create later puts the receiver into valueC.
     */
    constructor(

        value0: Any?,
        cont: Continuation,
        bodyIndex: Int

    ) : super(2, cont) {

        this.bodyIndex = bodyIndex
        this.valueD = value0

    }

    /**
     * Three-value constructor for bodies 2, 3 and 9. It leaves valueA empty, and create fills it
     * with the receiver.
     */
    constructor(
        workDatabase: Any?,
        schedulers: Any?,
        region: Any?,
        cont: Continuation,
        bodyIndex: Int

    ) : super(2, cont) {

        this.bodyIndex = bodyIndex
        this.valueB = workDatabase
        this.valueC = schedulers
        this.valueD = region

    }

    /**
     * Constructor for body 8, which bridges a channel filled by block into collector.
     */
    constructor(

        collector: FlowCollector,
        block: DefinitionFunction,
        cont: Continuation

    ) : super(2, cont) {

        this.bodyIndex = 8
        this.valueC = collector
        // block must actually be a SuspendLambda. Any other DefinitionFunction fails here with
        // ClassCastException.
        this.valueD = block as SuspendLambda

    }

    /**
     * Constructor for body 5. It keeps the upstream flow and the shared PageEventState for the
     * forwarder built later.
     */
    constructor(

        flow: Flow,
        execution: PageEventState,
        cont: Continuation

    ) : super(2, cont) {

        this.bodyIndex = 5
        this.valueC = flow
        this.valueD = execution

    }

    /**
     * Returns a new instance for each invocation, so concurrent runs never share resumeLabel or
     * the slots. The receiver value goes to valueA for bodies 2, 3 and 9, to valueC for 4, 6 and
     * 7, and to valueB for 5 and 8. Bodies 0, 1 and 10 ignore it.
     */
    override fun create(
        cont: Continuation,
        value: Any?
    ): Continuation {

        return when (this.bodyIndex) {

            0 -> WorkerCoroutine(
              this.valueA as ConstraintsTracker,
              this.valueB as WorkSpec,
              this.valueC as AtomicInteger,
              this.valueD as CancellableFuture,
              cont,
              0
            )

            1 -> WorkerCoroutine(
              this.valueC as ConstraintTrackingWorker,
              this.valueD as ListenableWorker,
              this.valueA as ConstraintsTracker,
              this.valueB as WorkSpec,
              cont
            )

            // The receiver stored in valueA is the scope whose interceptor body 2 reads when it
            // starts.
            2 -> (WorkerCoroutine(
              this.valueB as SuspendingRoomDatabase,
              this.valueC as Continuation,
              this.valueD as ScopeCoroutineBlock,
              cont,
              bodyIndex = 2
            )).also { it.valueA = value }

            3 -> (WorkerCoroutine(
              this.valueB as InvalidationTrackerAccess,
              this.valueC as IntArray,
              this.valueD as Array<String>,
              cont,
              bodyIndex = 3
            )).also { it.valueA = value }

            // The receiver becomes the scope that body 4 passes to the calls made after its wait.
            4 -> (WorkerCoroutine(
              this.valueD as RetryingLoader,
              cont,
              bodyIndex = 4
            )).also { it.valueC = value }

            5 -> (WorkerCoroutine(
              this.valueC as Flow,
              this.valueD as PageEventState,
              cont
            )).also { it.valueB = value }

            6 -> (WorkerCoroutine(
              this.valueD as PageEventProducer,
              cont,
              bodyIndex = 6
            )).also { it.valueC = value }

            7 -> (WorkerCoroutine(
              this.valueD as PageEventProducer,
              cont,
              bodyIndex = 7
            )).also { it.valueC = value }

            8 -> (WorkerCoroutine(
              this.valueC as FlowCollector,
              this.valueD as DefinitionFunction,
              cont
            )).also { it.valueB = value }

            // The receiver stored in valueA is the flow collector that receives the progress
            // values.
            9 -> (WorkerCoroutine(
              this.valueB as ObjectRef,
              this.valueC as MediaDownloadTracker,
              this.valueD as Uri,
              cont,
              bodyIndex = 9
            )).also { it.valueA = value }

            else -> WorkerCoroutine(
                this.valueA as ListenableWorker,
                this.valueB as WorkSpec,
                this.valueC as NotificationUpdater,
                this.valueD as Context,
                cont,
                10
            )
        }
    }

    /**
     * Entry point with a receiver. It always works on a fresh copy from create, so this instance
     * serves only as a template holding the captured values.
     */
    override fun invoke(receiver: Any?, cont: kotlin.coroutines.Continuation<*>): Any? {
        return when (this.bodyIndex) {
            3 -> {
                // The invalidation observer only leaves by suspending or throwing.
                (create(cont as Continuation, receiver) as WorkerCoroutine).invokeSuspend(Unit)
                CoroutineSingletons.COROUTINE_SUSPENDED
            }
            else -> (create(cont as Continuation, receiver) as WorkerCoroutine).invokeSuspend(Unit)
        }
    }

    /**
     * Each branch follows the same pattern. Label 0 starts the body and any other label resumes
     * after a suspension. throwOnFailure rethrows a failed result before the body uses it.
     */
    override fun invokeSuspend(result: Any?): Any? {
        var res = result
        when (this.bodyIndex) {

            // Body 0 waits for the tracker to report a stop reason for workSpec, records that
            // reason, then cancels the future with interruption.
            0 -> {
                val suspended: Any = CoroutineSingletons.COROUTINE_SUSPENDED
                val state = this.resumeLabel
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    runtime.ResultChecks.throwOnFailure(res)
                } else {
                    runtime.ResultChecks.throwOnFailure(res)
                    val tracker = this.valueA as ConstraintsTracker
                    val workSpec = this.valueB as WorkSpec
                    this.resumeLabel = 1
                    // Returns either the suspension marker or the stop reason at once. If it
                    // suspends, the reason arrives later as result at label 1.
                    res = ConstraintWaits.awaitStopReason(tracker, workSpec, this)
                    if (res === suspended) {
                        return suspended
                    }
                }
                // The reason is stored before the cancel, so code that reacts to the cancellation
                // already finds it in the AtomicInteger. Example: a reason of 3 sets the integer
                // to 3, then cancel(true) runs.
                val stopReason = (res as Number).toInt()
                (this.valueC as AtomicInteger).set(stopReason)
                (this.valueD as CancellableFuture).cancel(true)
                return Unit
            }

            // Body 1 has a single suspension point and passes runWorker's outcome through
            // unchanged.
            1 -> {
                val state = this.resumeLabel
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    runtime.ResultChecks.throwOnFailure(res)
                } else {
                    runtime.ResultChecks.throwOnFailure(res)
                    val worker = this.valueC as ConstraintTrackingWorker
                    val delegate = this.valueD as ListenableWorker
                    val tracker = this.valueA as ConstraintsTracker
                    val workSpec = this.valueB as WorkSpec
                    this.resumeLabel = 1
                    res = ConstraintWaits.runWorker(worker, delegate, tracker, workSpec, this)
                }
                // On a fresh start this is the suspension marker or runWorker's immediate result.
                // On a resume at label 1 it is the value delivered by the resume.
                return res
            }

            // Body 2 runs block in a context made of the scope's interceptor, a transaction
            // element and a thread-local element holding the database's suspending transaction
            // context. It then hands the block's result to the continuation kept in valueC.
            2 -> {
                val suspended: Any = CoroutineSingletons.COROUTINE_SUSPENDED
                val state = this.resumeLabel
                val continuation: Continuation
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    continuation = this.valueA as Continuation
                    runtime.ResultChecks.throwOnFailure(res)
                } else {
                    runtime.ResultChecks.throwOnFailure(res)
                    // The scope's context must contain an interceptor. Otherwise the !! below
                    // throws NullPointerException before any transaction context is built.
                    val element = (this.valueA as CoroutineScopeValue).coroutineContext().get(InterceptorKey.instance)
                    val interceptor = element!! as ContinuationInterceptor
                    val workDatabase = this.valueB as SuspendingRoomDatabase
                    val transactionElement = m1(interceptor)
                    val context = ElementDefaults.plus(interceptor as AbstractContextElement, transactionElement)
                    val suspendingTransactionContext = workDatabase.getSuspendingTransactionContext()
                    val transactionContext = context.plus(ThreadLocalElement(context, suspendingTransactionContext))
                    continuation = this.valueC as Continuation
                    val block = this.valueD as ScopeCoroutineBlock
                    // The scope in valueA is no longer needed, so the slot is reused to keep the
                    // outer continuation for the resume at label 1.
                    this.valueA = continuation
                    this.resumeLabel = 1
                    res = CoroutineUtils.withContext(transactionContext, block, this)
                    if (res === suspended) {
                        return suspended
                    }
                }
                // The block's result goes to the stored continuation instead of being returned,
                // and this body itself completes with Unit.
                continuation.resumeWith(res)
                return Unit
            }

            // Body 3 registers the observer for tableIds and, if needed, syncs inside a
            // transaction. It then collects tableVersions through an observer that forwards to
            // collector. Label 1 follows creating the transaction context, label 2 the sync, and
            // label 3 the collection.
            3 -> {
                val tableIds = this.valueC as IntArray
                val tracker = this.valueB as InvalidationTrackerAccess
                val suspended: Any = CoroutineSingletons.COROUTINE_SUSPENDED
                val state = this.resumeLabel
                val collector: FlowCollector
                var syncFirst = false
                if (state != 0) {
                    if (state != 1) {
                        if (state != 2) {
                            if (state != 3) {
                                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                            }
                            try {
                                runtime.ResultChecks.throwOnFailure(res)
                                // A resume at label 3 never returns normally. The result is either
                                // rethrown or replaced by KotlinNothingValueException; b(tableIds) runs first.
                                throw KotlinNothingValueException()
                            } catch (e: Throwable) {
                                // Any exception while collecting at label 3 unregisters the tables
                                // before it propagates, matching the catch around the first
                                // collect call below.
                                tracker.observedTableStates.onObserverRemoved(tableIds)
                                throw e
                            }
                        }
                        collector = this.valueA as FlowCollector
                        runtime.ResultChecks.throwOnFailure(res)
                    } else {
                        collector = this.valueA as FlowCollector
                        runtime.ResultChecks.throwOnFailure(res)
                        syncFirst = true
                    }
                } else {
                    runtime.ResultChecks.throwOnFailure(res)
                    collector = this.valueA as FlowCollector
                    // When onObserverAdded returns false, the transaction and sync steps are
                    // skipped and collection starts directly.
                    if (tracker.observedTableStates.onObserverAdded(tableIds)) {
                        val database = tracker.database
                        this.valueA = collector
                        this.resumeLabel = 1
                        res = TransactionContexts.createTransactionContext(database, false, this)
                        if (res === suspended) {
                            return suspended
                        }
                        syncFirst = true
                    }
                }
                // syncFirst is true only on the fresh path after registration or on a resume at
                // label 1. In both cases res holds the transaction context. A resume at label 2
                // skips straight to collection.
                if (syncFirst) {
                    val transactionContext = res as CoroutineContext
                    // Runs inside the transaction context just created, before any invalidation is
                    // collected.
                    val sync = TrackerCoroutine(tracker, null, 1)
                    this.valueA = collector
                    this.resumeLabel = 2
                    if (CoroutineUtils.withContext(transactionContext, sync, this) === suspended) {
                        return suspended
                    }
                }
                // Once the tables are registered, a failure while setting up or starting
                // collection unregisters them before rethrowing.
                try {
                    val ref = ObjectRef()
                    val invalidations = tracker.tableVersions
                    val observer = u1_2(ref, collector, this.valueD as Array<String>, tableIds)
                    // The collector now lives inside the observer, so the slot is cleared before
                    // the long-running collect.
                    this.valueA = null
                    this.resumeLabel = 3
                    invalidations.collect(observer, this)
                    return suspended
                } catch (e: Throwable) {
                    tracker.observedTableStates.onObserverRemoved(tableIds)
                    throw e
                }
            }

            // Body 4 first waits. If the run is still going after the wait, it treats this as a
            // timeout: it cancels the watchdog and counts a retry for the current index, then
            // either steps back to retry the item or, on the third timeout, loads it directly and
            // records the result.
            4 -> {
                val loader = this.valueD as RetryingLoader
                val retryCounts = loader.retryCounts
                val scope = this.valueC as CoroutineScopeValue
                val suspended: Any = CoroutineSingletons.COROUTINE_SUSPENDED
                val state = this.resumeLabel
                var key: Int? = null
                lateinit var results: MutableMap<Any?, Any?>
                // true on the fresh path and after the wait (label 1). It is false only when
                // resuming at label 2, where res already holds the loaded value.
                var timedOut = true
                if (state != 0) {
                    if (state != 1) {
                        if (state != 2) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        key = this.valueB as Int?
                        results = this.valueA as MutableMap<Any?, Any?>
                        runtime.ResultChecks.throwOnFailure(res)
                        timedOut = false
                    } else {
                        runtime.ResultChecks.throwOnFailure(res)
                    }
                } else {
                    runtime.ResultChecks.throwOnFailure(res)
                    this.valueC = scope
                    this.resumeLabel = 1
                    // Label 1 marks this wait. If it suspends, the resume lands in the label 1
                    // branch and continues with the timeout handling.
                    if (CoroutineUtils.delay(30000L, this) === suspended) {
                        return suspended
                    }
                }
                if (timedOut) {
                    com.bumptech.glide.e_2.g(scope)
                    val watchdog = loader.watchdog
                    if (watchdog != null) {
                        watchdog.cancel(null)
                    }
                    loader.watchdog = null
                    // A missing count counts as 0. Example: the first timeout for index 5 stores
                    // 1, and the second stores 2.
                    val retries = ((retryCounts[loader.index] as Int?)?.toInt() ?: 0) + 1
                    retryCounts[loader.index] = retries
                    // Fewer than three timeouts: step back and try the same item again.
                    if (retries < 3) {
                        // The index is lowered by one unless it is already negative, so -1 stays
                        // -1. Then next() runs.
                        var index = loader.index
                        if (index >= 0) {
                            index--
                            loader.index = index
                        }
                        loader.next()
                        return Unit
                    }
                    com.bumptech.glide.e_2.f(scope, "TTT")
                    // Third timeout: key keeps the index as it was before the load. The result is
                    // stored under that index even if loader.index moves while load is suspended.
                    results = loader.results
                    key = loader.index
                    // The scope is not needed after this point, so only results and key are kept
                    // across the load.
                    this.valueC = null
                    this.valueA = results
                    this.valueB = key
                    this.resumeLabel = 2
                    res = RetryingLoader.load(loader, this)
                    if (res === suspended) {
                        return suspended
                    }
                }
                // The result is stored under key, and the retry count for the current index is
                // dropped so a later timeout there starts again at 1.
                results[key] = res
                retryCounts.remove(loader.index)
                loader.next()
                return Unit
            }

            // Body 5 first emits null to the collector, then collects the upstream flow through a
            // PageEventForwarder that shares ref with it.
            5 -> {
                val suspended: Any = CoroutineSingletons.COROUTINE_SUSPENDED
                val state = this.resumeLabel
                val ref: ObjectRef
                val collector: FlowCollector
                if (state != 0) {
                    if (state != 1) {
                        if (state != 2) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        runtime.ResultChecks.throwOnFailure(res)
                        return Unit
                    }
                    ref = this.valueA as ObjectRef
                    collector = this.valueB as FlowCollector
                    runtime.ResultChecks.throwOnFailure(res)
                } else {
                    runtime.ResultChecks.throwOnFailure(res)
                    collector = this.valueB as FlowCollector
                    // ref starts with a null element and is the same object passed to the
                    // forwarder below.
                    ref = ObjectRef()
                    ref.element = null
                    this.valueB = collector
                    this.valueA = ref
                    this.resumeLabel = 1
                    if (collector.emit(null, this) === suspended) {
                        return suspended
                    }
                }
                val flow = this.valueC as Flow
                val forwarder = PageEventForwarder(ref, this.valueD as PageEventState, collector, 1)
                // The slots are cleared before the final collect. A resume at label 2 only checks
                // the result and returns Unit.
                this.valueB = null
                this.valueA = null
                this.resumeLabel = 2
                if (flow.collect(forwarder, this) === suspended) {
                    return suspended
                }
                return Unit
            }

            // Body 6 starts the paging pipeline once. It launches three jobs, runs the initial
            // load, then reads the REFRESH load state under the state mutex and calls
            // handleRefresh unless that state is a LoadError.
            6 -> {
                val producer = this.valueD as PageEventProducer
                val suspended: Any = CoroutineSingletons.COROUTINE_SUSPENDED
                val state = this.resumeLabel
                val scope: PagingScope
                lateinit var mutex: Mutex
                lateinit var holder: SnapshotState
                var locked = false
                if (state != 0) {
                    if (state == 1) {
                        // This body never suspends with label 1; the branch always throws.
                        val stateHolder = (this.valueB as Mutex) as SnapshotState
                        if (this.valueA as SnapshotState? != null) {
                            throw ClassCastException()
                        }
                        this.valueC as PagingScope
                        runtime.ResultChecks.throwOnFailure(res)
                        try {
                            stateHolder.state.release(null)
                        } catch (e: Throwable) {
                            throw NullPointerException()
                        }
                        throw NullPointerException()
                    }
                    if (state != 2) {
                        if (state != 3) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        mutex = this.valueB as Mutex
                        holder = this.valueA as SnapshotState
                        scope = this.valueC as PagingScope
                        runtime.ResultChecks.throwOnFailure(res)
                        locked = true
                    } else {
                        scope = this.valueC as PagingScope
                        runtime.ResultChecks.throwOnFailure(res)
                    }
                } else {
                    runtime.ResultChecks.throwOnFailure(res)
                    scope = this.valueC as PagingScope
                    // The flag makes collection one-shot: the first collector sets it, and any
                    // later collect of the same producer throws.
                    if (!producer.collected.compareAndSet(false, true)) {
                        throw IllegalStateException("Attempt to collect twice from pageEventFlow, which is an illegal operation. Did you forget to call Flow<PagingData<*>>.cachedIn(coroutineScope)?")
                    }
                    // The first job is launched before the channel exists. The other two are
                    // launched after it and share it.
                    CoroutineUtils.launch(scope, null, null, ScopeCoroutineBlock(producer, scope, null, 15), 3)
                    // This single channel connects the sending job (variant 16) to the receiving
                    // CoroutineBlock job launched next.
                    val channel = ChannelFactory.create(0, 6, null)
                    CoroutineUtils.launch(scope, null, null, ScopeCoroutineBlock(producer, channel, null, 16), 3)
                    CoroutineUtils.launch(scope, null, null, CoroutineBlock(channel, producer, null, 11), 3)
                    this.valueC = scope
                    this.valueA = null
                    this.valueB = null
                    this.resumeLabel = 2
                    // Label 2 marks the initial load. A resume there reloads the scope and then
                    // goes on to take the lock.
                    if (producer.runInitialLoad(this) === suspended) {
                        return suspended
                    }
                }
                // locked is true only on a resume at label 3, where the mutex was already acquired
                // before the suspension.
                if (!locked) {
                    holder = producer.stateHolder
                    mutex = holder.mutex
                    this.valueC = scope
                    this.valueA = holder
                    this.valueB = mutex
                    this.resumeLabel = 3
                    if (mutex.lock(this) === suspended) {
                        return suspended
                    }
                }
                // The state is read under the lock, and finally releases it even if get throws.
                val refreshState = try {
                    holder.state.loadStates.get(LoadType.REFRESH)
                } finally {
                    mutex.unlock(null)
                }
                // Any REFRESH state other than a LoadError leads to handleRefresh with the saved
                // scope.
                if (refreshState !is pager.LoadError) {
                    PageEventProducer.handleRefresh(producer, scope)
                }
                return Unit
            }

            // Body 7 takes the state mutex, snapshots all load states, unlocks, and emits them to
            // the collector as one LoadStateUpdate.
            7 -> {
                val suspended: Any = CoroutineSingletons.COROUTINE_SUSPENDED
                val state = this.resumeLabel
                val collector: FlowCollector
                val mutex: Mutex
                val holder: SnapshotState
                if (state != 0) {
                    if (state != 1) {
                        if (state != 2) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        runtime.ResultChecks.throwOnFailure(res)
                        return Unit
                    }
                    collector = this.valueB as FlowCollector
                    mutex = this.valueA as Mutex
                    holder = this.valueC as SnapshotState
                    runtime.ResultChecks.throwOnFailure(res)
                } else {
                    runtime.ResultChecks.throwOnFailure(res)
                    collector = this.valueC as FlowCollector
                    holder = (this.valueD as PageEventProducer).stateHolder
                    mutex = holder.mutex
                    this.valueC = holder
                    this.valueA = mutex
                    this.valueB = collector
                    this.resumeLabel = 1
                    if (mutex.lock(this) === suspended) {
                        return suspended
                    }
                }
                val loadStates = try {
                    // The snapshot is taken while the mutex is held, and the emit happens only
                    // after the unlock, so the collector never runs while the lock is held.
                    holder.state.loadStates.snapshot()
                } finally {
                    mutex.unlock(null)
                }
                val update = LoadStateUpdate(loadStates, null)
                // The slots are cleared before the emit, since nothing is needed after a resume at
                // label 2.
                this.valueC = null
                this.valueA = null
                this.valueB = null
                this.resumeLabel = 2
                if (collector.emit(update, this) === suspended) {
                    return suspended
                }
                return Unit
            }

            // Body 8 launches a job that runs the block with a new channel, then moves each
            // received element to the collector. When the channel reports no more elements, it
            // cancels that job.
            8 -> {
                val suspended: Any = CoroutineSingletons.COROUTINE_SUSPENDED
                val state = this.resumeLabel
                val job: RunningJob
                val iterator: ChannelReader
                // On a resume at label 1, res already holds the answer from hasNext, so the loop
                // uses it directly instead of asking again.
                var askNext = true
                if (state != 0) {
                    if (state == 1) {
                        iterator = this.valueA as ChannelReader
                        job = this.valueB as RunningJob
                        runtime.ResultChecks.throwOnFailure(res)
                        askNext = false
                    } else {
                        if (state != 2) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        iterator = this.valueA as ChannelReader
                        job = this.valueB as RunningJob
                        runtime.ResultChecks.throwOnFailure(res)
                    }
                } else {
                    runtime.ResultChecks.throwOnFailure(res)
                    val scope = this.valueB as CoroutineScopeValue
                    val channel = ChannelFactory.create(0, 6, null)
                    job = CoroutineUtils.launch(scope, null, null, ScopeCoroutineBlock(channel, this.valueD as DefinitionFunction, null), 3)
                    iterator = ChannelReader(channel)
                }
                // After a resume at label 2 (an emit finished), askNext stays true and the next
                // element is requested here.
                if (askNext) {
                    this.valueB = job
                    this.valueA = iterator
                    this.resumeLabel = 1
                    val hasNext = iterator.hasNext(this)
                    if (hasNext === suspended) {
                        return suspended
                    }
                    res = hasNext
                }
                // Forward every element from the channel until it is exhausted.
                while (true) {
                    // A false from hasNext ends the loop. The launched job is cancelled and the
                    // body returns Unit.
                    if (!(res as Boolean)) {
                        job.cancel(null)
                        return Unit
                    }
                    val element = iterator.next()
                    val collector = this.valueC as FlowCollector
                    // The job and iterator are saved before every suspension, because a resume
                    // reloads them from valueB and valueA.
                    this.valueB = job
                    this.valueA = iterator
                    this.resumeLabel = 2
                    if (collector.emit(element, this) === suspended) {
                        return suspended
                    }
                    this.valueB = job
                    this.valueA = iterator
                    this.resumeLabel = 1
                    val hasNext = iterator.hasNext(this)
                    if (hasNext === suspended) {
                        return suspended
                    }
                    res = hasNext
                }
            }

            // Body 9 repeatedly looks up the download for the uri and emits its percentDownloaded,
            // then waits on Dispatchers.IO. It stops once the previous lookup found nothing.
            9 -> {
                val collector = this.valueA as FlowCollector
                val suspended: Any = CoroutineSingletons.COROUTINE_SUSPENDED
                val state = this.resumeLabel
                if (state != 0) {
                    // A resume at label 1 follows an emit, so the pause comes next. A resume at
                    // label 2 follows a pause and goes straight back into the loop.
                    if (state == 1) {
                        runtime.ResultChecks.throwOnFailure(res)
                        val io = Dispatchers.IO
                        val pause = MediaCoroutine(2, 1, null)
                        this.valueA = collector
                        this.resumeLabel = 2
                        if (CoroutineUtils.withContext(io, pause, this) === suspended) {
                            return suspended
                        }
                    } else {
                        if (state != 2) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        runtime.ResultChecks.throwOnFailure(res)
                    }
                } else {
                    runtime.ResultChecks.throwOnFailure(res)
                }
                // Poll the download progress for the uri until it is no longer found.
                do {
                    val ref = this.valueB as ObjectRef
                    // The loop only starts if ref already holds a non-null element. A null element
                    // ends the body without emitting anything.
                    if (ref.element == null) {
                        return Unit
                    }
                    val downloads = ((this.valueC as MediaDownloadTracker).downloadManager as DownloadManager).currentDownloads
                    val uri = this.valueD as Uri
                    val download = downloads.firstOrNull { it.request.uri == uri }
                    // Example: a matching download at 42.5 percent emits 42.5 and repeats. Once no
                    // download matches, null is emitted and the next check returns Unit.
                    ref.element = if (download != null) download.percentDownloaded else null
                    val progress = (this.valueB as ObjectRef).element
                    this.valueA = collector
                    this.resumeLabel = 1
                    if (collector.emit(progress, this) === suspended) {
                        return suspended
                    }
                    val io = Dispatchers.IO
                    val pause = MediaCoroutine(2, 1, null)
                    this.valueA = collector
                    this.resumeLabel = 2
                } while (CoroutineUtils.withContext(io, pause, this) !== suspended)
                // Reached only when the pause suspends. The resume at label 2 then continues the
                // loop.
                return suspended
            }

            else -> {
                // The default body, for index 10 or any unnamed index. It fetches the worker's
                // ForegroundInfo, requires it to be non-null, then runs a ForegroundTask on the
                // updater's serial executor and awaits its future.
                val workSpec = this.valueB as WorkSpec
                val worker = this.valueA as ListenableWorker
                val suspended: Any = CoroutineSingletons.COROUTINE_SUSPENDED
                val state = this.resumeLabel
                if (state != 0) {
                    if (state != 1) {
                        if (state != 2) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        runtime.ResultChecks.throwOnFailure(res)
                        // The resume at label 2 returns the future's result unchanged.
                        return res
                    }
                    runtime.ResultChecks.throwOnFailure(res)
                } else {
                    runtime.ResultChecks.throwOnFailure(res)
                    val infoFuture = worker.getForegroundInfoAsync()
                    this.resumeLabel = 1
                    res = WorkerFutureAwait.await(infoFuture, worker, this)
                    if (res === suspended) {
                        return suspended
                    }
                }
                // A null ForegroundInfo throws IllegalStateException naming the worker class, and
                // no notification update is attempted.
                val foregroundInfo = res as ForegroundInfo?
                if (foregroundInfo == null) {
                    throw IllegalStateException(
                        "Worker was marked important (${workSpec.workerClassName}) but did not provide ForegroundInfo"
                    )
                }
                val tag = ForegroundRunner.TAG
                Logger.get().debug(tag, "Updating notification for " + workSpec.workerClassName)
                val updater = this.valueC as NotificationUpdater
                val context = this.valueD as Context
                val id = worker.id
                // The serial executor must be a SerialExecutorImpl. Any other type throws
                // ClassCastException before the task is built.
                val executor = updater.taskExecutor.serialExecutor as SerialExecutorImpl
                val task = ForegroundTask(updater, id, foregroundInfo, context, 1)
                val future = FutureAdapters.toFuture(CallbackTask(12, executor, task))
                this.resumeLabel = 2
                // Returns the future's value directly if it is already available. Otherwise the
                // body suspends and resumes at label 2.
                res = FutureAwait.await(future, this)
                if (res !== suspended) {
                    return res
                }
                return suspended
            }
        }
    }
}
