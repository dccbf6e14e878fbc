/*
 * Runs one of twelve small suspend jobs from a single class, picked by taskIndex: worker
 * execution, invalidation sync, device registration, delayed player setup, advertising refresh,
 * refresh emission, cache clearing, settings save, data load, token refresh, task await and timed
 * log cleanup. create builds a fresh instance carrying the same payload and index, and invoke runs
 * that copy's invokeSuspend. Each job keeps a small label machine: label 0 starts the work and
 * moves the label forward before a suspending call, and a later resume re-enters invokeSuspend
 * with the awaited value in result, continuing from the stored label.
 */
package app.coroutine

import android.content.Context
import androidx.core.content.edit
import androidx.room.InvalidationTrackerAccess
import androidx.work.impl.workers.ConstraintTrackingWorker
import com.pelmenix.common.data.remote.request.auth.RegistrationRq
import com.pelmenix.common.presentation.fragments.player.PresentationFragment
import com.pelmenix.common.utils.logging.LogDao
import mqtt.PelmenixApplication as MainApplication
import app.player.PresentationPlayerSetup
import app.device.DeviceStatusViewModel
import app.device.RemoteCallContinuation
import app.enums.DeviceStatus
import app.download.DownloadManagerProvider
import app.logging.LogCategory
import app.logging.LogCleanupJob
import app.logging.LogManager
import app.repository.AdvertisingRepository
import session.SessionInterceptor
import kotlin.coroutines.Continuation
import lambdas.BaseSuspendLambda
import functions.DefinitionFunction
import intrinsics.CoroutineSingletons
import concurrency.CoroutineUtils
import concurrency.TaskHolder
import kotlinx.coroutines.Dispatchers
import flow.RefreshSource
import flow.SettingsStore
import settings.SettingsKey
import refresh.RefreshMode
import data.DataHolder
import time.TimeUtils
import kotlin.time.DurationUnit
import app.preferences.AppPreferences
import info.AppInfo
import com.pelmenix.common.data.remote.dto.auth.RegisterDto as RegistrationResult
import java.io.File
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * payload holds the job's target object and is cast per taskIndex inside create and invokeSuspend,
 * so a payload of the wrong type fails with a ClassCastException.
 */
class MultiTaskSuspendLambda private constructor(
    arity: Int,
    var payload: Any?,
    completion: Continuation<*>?,
    val taskIndex: Int
) : BaseSuspendLambda(arity, completion), DefinitionFunction {

    /**
     * Fixes the arity passed to BaseSuspendLambda at 2 for jobs built with a payload.
     */
    constructor(payload: Any?, completion: Continuation<*>?, taskIndex: Int) : this(2, payload, completion, taskIndex)

    /**
     * Builds the job for index 5 with no payload; create fills the payload in from its value
     * argument afterwards.
     */
    constructor(arity: Int, completion: Continuation<*>?) : this(arity, null, completion, 5)

    /**
     * Each branch copies this instance's payload and index into a new object, so the original
     * stays reusable and every invocation gets a label starting at 0. Any index outside 0 to 10
     * becomes a log-cleanup job with index 11.
     */
    override fun create(value: Any?, completion: Continuation<*>?): Continuation<*> {
        return when (taskIndex) {
            0 -> MultiTaskSuspendLambda(payload as ConstraintTrackingWorker, completion, 0)
            1 -> MultiTaskSuspendLambda(payload as InvalidationTrackerAccess, completion, 1)
            2 -> MultiTaskSuspendLambda(payload as DeviceStatusViewModel, completion, 2)
            3 -> MultiTaskSuspendLambda(payload as PresentationFragment, completion, 3)
            4 -> MultiTaskSuspendLambda(payload as MainApplication, completion, 4)
            // Index 5 takes its payload from value rather than from this instance, so the argument
            // of invoke becomes the RefreshSource.
            5 -> MultiTaskSuspendLambda(2, completion).also { it.payload = value }
            6 -> MultiTaskSuspendLambda(payload as Context, completion, 6)
            7 -> MultiTaskSuspendLambda(payload as SettingsStore, completion, 7)
            8 -> MultiTaskSuspendLambda(payload as DataHolder, completion, 8)
            9 -> MultiTaskSuspendLambda(payload as SessionInterceptor, completion, 9)
            10 -> MultiTaskSuspendLambda(payload as TaskHolder, completion, 10)
            else -> MultiTaskSuspendLambda(payload as LogDao, completion, 11)
        }
    }

    /**
     * Runs the job on a fresh copy, so repeated invocations do not share label or payload state.
     */
    override fun invoke(value: Any?, completion: Continuation<*>?): Any? {
        return (create(value, completion) as MultiTaskSuspendLambda).invokeSuspend(Unit)
    }

    /**
     * Resume point of the machine: 0 means not started, 1 means waiting on the first suspending
     * call, and 2 is used by jobs that suspend twice.
     */
    var label = 0

    override fun invokeSuspend(result: Any?): Any? {
        when (taskIndex) {

            0 -> {
                if (label == 0) {
                    var worker = payload as ConstraintTrackingWorker
                    label = 1
                    // Whatever doWork returns, a value or the suspended marker, is passed straight
                    // back to the caller.
                    return suspend { worker.doWork() }.startCoroutineUninterceptedOrReturn(this)
                } else if (label == 1) {
                    return result
                } else {
                    // Any label other than 0 or 1 for this job means the machine was resumed in an
                    // unexpected state, so it fails fast.
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }

            1 -> {
                if (label == 0) {
                    var task = payload as InvalidationTrackerAccess
                    label = 1
                    // The value of sync is discarded; callers only ever get Unit or the suspended
                    // marker.
                    return if (task.sync(this) == CoroutineSingletons.COROUTINE_SUSPENDED) CoroutineSingletons.COROUTINE_SUSPENDED else Unit
                } else if (label == 1) {
                    return Unit
                } else {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }

            2 -> {
                var deviceViewModel = payload as DeviceStatusViewModel
                var outcome = result
                if (label == 0) {
                    // Missing preferences fall back to an empty device id and a non-rooted flag,
                    // so the request is still built.
                    val sharedPref = AppPreferences.preferences
                    val deviceId = sharedPref?.getString("androidId", "") ?: ""
                    val isRooted = sharedPref?.getBoolean("isRooted", false) ?: false
                    val rq = RegistrationRq(deviceId = deviceId, isRooted = isRooted)

                    val apiCall = RemoteCallContinuation(deviceViewModel, rq, null, 0)
                    label = 1
                    // retryWithBackoff runs the remote call; if it suspends, the registration
                    // result comes back later through result with label 1.
                    outcome = deviceViewModel.retryWithBackoff(apiCall, this)
                    if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) return outcome
                } else {
                    check(label == 1) { "call to 'resume' before 'invoke' with coroutine" }
                }

                // Both paths arrive here with outcome holding the response, directly or after
                // resume.
                val result = outcome as RegistrationResult
                // The LiveData is set to false before the status is examined, on every completed
                // response.
                deviceViewModel.liveData.setValue(false)

                when (result.status) {
                    DeviceStatus.UNDEFINED -> {
                        deviceViewModel.deviceToken = result.token
                        // An id of 0 or less is not stored, so an earlier DEVICE_ID stays in
                        // place; an id of 42 would be written.
                        if (result.deviceId > 0L) {
                            AppPreferences.preferences!!.edit { putLong("DEVICE_ID", result.deviceId) }
                        }
                        deviceViewModel.deviceState.setValue(result)
                    }

                    else -> {
                        (deviceViewModel::handleStatus)(result.status)
                    }
                }
                return Unit
            }

            3 -> {
                var fragment = payload as PresentationFragment
                when (label) {
                    0 -> {
                        label = 1
                        // Waits 60000 ms, one minute, before touching the fragment; label 1 then
                        // skips straight to the setup step.
                        if (CoroutineUtils.delay(60_000L, this) == CoroutineSingletons.COROUTINE_SUSPENDED) return CoroutineSingletons.COROUTINE_SUSPENDED
                    }

                    1 -> { }

                    2 -> return kotlin.Unit

                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                }

                // Moving to label 2 before withContext makes a resume after player setup return
                // Unit instead of running setup again.
                label = 2
                return if (CoroutineUtils.withContext(Dispatchers.Main, PresentationPlayerSetup(fragment, null, 5), this) == CoroutineSingletons.COROUTINE_SUSPENDED) CoroutineSingletons.COROUTINE_SUSPENDED else kotlin.Unit
            }

            4 -> {
                if (label == 0) {
                    var application = payload as MainApplication
                    label = 1
                    // The repository is read from the application's lazily held value before
                    // refresh is called.
                    val repository: AdvertisingRepository = application.advertisingRepository.value
                    return if (repository.refresh(this) == CoroutineSingletons.COROUTINE_SUSPENDED) CoroutineSingletons.COROUTINE_SUSPENDED else Unit
                } else if (label == 1) {
                    return Unit
                } else {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }

            5 -> {
                val slidesViewModel: RefreshSource
                val mode: RefreshMode?
                when (label) {
                    0 -> {
                        slidesViewModel = payload as RefreshSource
                        mode = null
                    }

                    1 -> {
                        slidesViewModel = payload as RefreshSource
                        // On a resume at label 1 the refresh mode arrives as the resumed value.
                        mode = result as RefreshMode
                    }

                    2 -> return kotlin.Unit

                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                }

                // Drops the payload reference before suspending, so the instance no longer holds
                // the source while emit runs.
                payload = null
                label = 2
                // emit gets true only when mode is LAUNCH_INITIAL_REFRESH; from label 0 mode is
                // null, so it gets false.
                return if (slidesViewModel.emit(mode == RefreshMode.LAUNCH_INITIAL_REFRESH, this) == CoroutineSingletons.COROUTINE_SUSPENDED) CoroutineSingletons.COROUTINE_SUSPENDED else kotlin.Unit
            }

            6 -> {
                var context = payload as Context
                when (label) {
                    0 -> {
                        // Failures in any of these startup steps are logged and end the job with
                        // Unit, so clearing the cache never throws to the caller.
                        try {
                            // Reset stored positions
                            AppPreferences.preferences!!.edit { putInt("CURRENT_POSITION", 0) }

                            AppPreferences.preferences?.apply {
                                edit { putInt("freePlannedPosition", 0) }
                            }
                            AppPreferences.preferences?.apply {
                                edit { putInt("currentBgPosition", 0) }
                            }

                            // Clear problem name
                            AppPreferences.preferences?.apply {
                                edit { putString("problemName", "") }
                            }

                            // The application context is passed so the download tracker is not
                            // tied to a short-lived context.
                            context.applicationContext.let { appContext ->
                                val tracker = DownloadManagerProvider.INSTANCE.getDownloadTracker(appContext)
                                tracker.clear()
                            }

                            // Hand the external files directory to the IO dispatcher
                            var localDir = context.getExternalFilesDir(AppInfo.downloadDirectory)
                            // When external storage is unavailable, the download directory is
                            // built by hand from the package name.
                            if (localDir == null) 
                                localDir = File("/storage/emulated/0/Android/data/" + context.packageName + "/files/Download/")
                            label = 1
                            // The directory work runs on the IO dispatcher; after it resumes,
                            // label 1 falls through to the garbage-collection step.
                            if (CoroutineUtils.withContext(Dispatchers.IO, SharedSuspendLambda(localDir, null, 9), this) == CoroutineSingletons.COROUTINE_SUSPENDED) return CoroutineSingletons.COROUTINE_SUSPENDED
                        } catch (e: Exception) {
                            LogManager.error(category = LogCategory.STARTUP, tag = "CacheCleaner", message = "clearAppCache failed", throwable = e)
                            return Unit
                        }
                    }

                    1 -> { }

                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                }
                // Reached after the directory step, whether it finished at once or after a resume.
                try {
                    System.gc()
                    return Unit
                } catch (e: Exception) {
                    LogManager.error(category = LogCategory.STARTUP, tag = "CacheCleaner", message = "clearAppCache failed", throwable = e)
                }

                return Unit
            }

            7 -> {
                var settingsStore = payload as SettingsStore
                if (label == 0) {
                    label = 1
                    // Saves the DEFAULT key and returns Unit on completion, discarding any value
                    // save produces.
                    return if (settingsStore.save(SettingsKey.DEFAULT, this) == CoroutineSingletons.COROUTINE_SUSPENDED) CoroutineSingletons.COROUTINE_SUSPENDED else Unit
                } else if (label == 1) {
                    return Unit
                } else {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }

            8 -> {
                val source = payload as DataHolder
                return if (label == 0) {
                    label = 1
                    // The value from load is returned unchanged: a loaded value, or the suspended
                    // marker, with the loaded value later arriving through result.
                    source.delegate.load(this)
                } else if (label == 1) {
                    result
                } else {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }

            9 -> {
                var interceptor = payload as SessionInterceptor
                when (label) {
                    0 -> {
                        label = 1
                        if (interceptor.tokenRepository.tokens.refresh(this) == CoroutineSingletons.COROUTINE_SUSPENDED) return CoroutineSingletons.COROUTINE_SUSPENDED
                    }

                    1 -> { }

                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                }

                // ready is set to true only after the token refresh has completed, immediately or
                // after a resume.
                interceptor.ready.setValue(true)

                return Unit
            }

            10 -> {
                val task = payload as TaskHolder
                return if (label == 0) {
                    label = 1
                    // Like the load job, the awaited value passes through untouched, so callers
                    // see exactly what await produces.
                    task.await(this)
                } else if (label == 1) {
                    result
                } else {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }

            else -> {
                if (label == 0) {
                    val currentTimeMillis = 1000L
                    // The 1000 ms figure becomes a Duration and then a millisecond count, giving
                    // the cleanup a one-second timeout.
                    val delayTiming = TimeUtils.toDuration(currentTimeMillis, DurationUnit.MILLISECONDS)
                    label = 1
                    // The LogCleanupJob is created inside the lambda, so it is only built if
                    // runWithTimeout actually runs the block.
                    return CoroutineUtils.runWithTimeout(CoroutineUtils.toDelayMillis(delayTiming), { LogCleanupJob(payload as LogDao).cleanOldLogs() }, this)
                } else if (label == 1) {
                    // On resume the outcome of the timed cleanup is returned as delivered.
                    return result
                } else {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
        }
    }
}
