/*
 * Runs unrelated one-shot tasks behind the single (receiver, continuation) shape of
 * DefinitionFunction. The tasks cover player and presentation UI updates, log view work, an MQTT
 * reconnect and message insert, folder cleanup, screen-state reads and a blocking wait on a
 * coroutine. Each call to invoke first builds a new instance through create, which copies the
 * captured values and, for some cases, takes the receiver as scope. invoke then runs invokeSuspend
 * once on that instance with UnitValue. No body reads the result argument.
 */
package app.coroutine

import android.content.Context
import android.os.Bundle
import android.os.PowerManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.recyclerview.widget.DiffUtil
import async.CoroutineBase
import async.CoroutineScopeValue
import async.CoroutineUtils
import kotlinx.coroutines.Dispatchers
import async.JobHandle
import async.JobKey
import async.StandaloneTask
import async.StartMode
import await.CompletionWaiter
import callbacks.FragmentCallback
import com.bumptech.glide.e_2
import com.pelmenix.common.presentation.fragments.player.PlayContentFragment
import com.pelmenix.common.presentation.fragments.player.PresentationFragment
import com.pelmenix.common.utils.logging.LogEntryEntity
import content.DownloadGroupResult
import content.DownloadQueue
import core.UnitValue
import coroutine.BaseSuspendLambda
import databinding.PlayerProgressBinding
import databinding.PresentationBinding
import delegate.MqttDelegate
import device.DeviceGroup
import app.player.ErrorSink
import filters.CleanupFileFilter
import function.DefinitionFunction
import info.mqtt.android.service.MqttConnection
import info.mqtt.android.service.room.MqMessageDatabase
import info.mqtt.android.service.room.entity.MqMessageEntity
import java.io.File
import java.io.IOException
import java.util.Date
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext
import app.logging.LogCategory
import app.logging.LogManager
import logview.LogViewModel
import mqttretry.ReconnectErrorTask
import org.eclipse.paho.client.mqttv3.MqttException
import pagedlist.ContainerInfo
import pagedlist.DiffResult
import pagedlist.LifecycleObserverHolder
import pagedlist.LifecycleObserverItem
import pagedlist.PagingSnapshot
import pagedlist.ScreenDiff
import app.player.DownloadProgressController
import player.PlayerCallback
import app.player.WebErrorClient
import app.preferences.AppPreferences
import screen.ScreenState
import screenstate.DeviceScreenState
import screenstate.DeviceScreenStateOn
import settings.AppState
import app.ui.BaseViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleBoundScope

/**
 * Several suspend lambda bodies sharing one class; [caseIndex] selects which body runs.
 */
class SharedSuspendLambda : BaseSuspendLambda, DefinitionFunction {
    /**
     * Selects the body in create, invokeSuspend and invoke; any value above 14 falls to the
     * DeviceScreenState case.
     */
    val caseIndex: Int
    /**
     * Holds the value captured at construction; each case casts it to its own type, as create
     * shows.
     */
    val capturedArg: Any?
    var scope: Any? = null

    /**
     * Captures one value; scope stays null until create or a caller sets it.
     */
    constructor(capturedArg: Any?, completion: Continuation<Any?>?, kind: Int) : super(2, completion) {
        this.caseIndex = kind
        this.capturedArg = capturedArg
    }

    /**
     * Captures the owning object as scope together with the value. create uses this form for cases
     * 1 to 5, 7, 8, 10 and 12.
     */
    constructor(scope: Any?, capturedArg: Any?, completion: Continuation<Any?>?, kind: Int) : super(2, completion) {
        this.caseIndex = kind
        this.scope = scope
        this.capturedArg = capturedArg
    }

    /**
     * Always produces case 14, with the block to run as the captured value.
     */
    constructor(block: DefinitionFunction, completion: Continuation<Any?>?) : super(2, completion) {
        this.caseIndex = 14
        this.capturedArg = block
    }

    /**
     * Builds a fresh instance for each call. For cases 0, 6, 9, 11, 13, 14 and 15 the passed
     * receiver becomes scope; the other cases copy scope from this instance and ignore value.
     */
    override fun create(completion: Continuation<*>?, value: Any?): Continuation<*> {
        // Casting here makes a wrong captured type fail in create, before any body runs. For
        // example, case 3 accepts a null Float, while case 2 throws on a null String.
        val inner = when (caseIndex) {
                // Case 0 keeps the captured lifecycle owner, and the receiver becomes the
                // coroutine scope the body reads.
                0 -> SharedSuspendLambda(capturedArg as LifecycleBoundScope, completion as Continuation<Any?>?, 0)
                    .also { it.scope = value }
                1 -> SharedSuspendLambda(scope as BaseViewModel, capturedArg as Throwable, completion as Continuation<Any?>?, 1)
                2 -> SharedSuspendLambda(scope as PlayContentFragment, capturedArg as String, completion as Continuation<Any?>?, 2)
                3 -> SharedSuspendLambda(scope as DownloadProgressController, capturedArg as Float?, completion as Continuation<Any?>?, 3)
                4 -> SharedSuspendLambda(scope as PresentationFragment, capturedArg as DownloadGroupResult, completion as Continuation<Any?>?, 4)
                5 -> SharedSuspendLambda(scope as LogViewModel, capturedArg as DownloadQueue, completion as Continuation<Any?>?, 5)
                6 -> SharedSuspendLambda(capturedArg as LogViewModel, completion as Continuation<Any?>?, 6)
                    .also { it.scope = value }
                7 -> SharedSuspendLambda(scope as LifecycleObserverHolder, capturedArg as LifecycleObserverItem, completion as Continuation<Any?>?, 7)
                8 -> SharedSuspendLambda(scope as DeviceGroup, capturedArg as List<*>, completion as Continuation<Any?>?, 8)
                9 -> SharedSuspendLambda(capturedArg as File, completion as Continuation<Any?>?, 9)
                    .also { it.scope = value }
                10 -> SharedSuspendLambda(scope as MqttConnection, capturedArg as Bundle?, completion as Continuation<Any?>?, 10)
                11 -> SharedSuspendLambda(capturedArg as MqttDelegate, completion as Continuation<Any?>?, 11)
                    .also { it.scope = value }
                12 -> SharedSuspendLambda(scope as MqMessageDatabase, capturedArg as MqMessageEntity, completion as Continuation<Any?>?, 12)
                13 -> SharedSuspendLambda(capturedArg as Context, completion as Continuation<Any?>?, 13)
                    .also { it.scope = value }
                14 -> SharedSuspendLambda(capturedArg as DefinitionFunction, completion as Continuation<Any?>?)
                    .also { it.scope = value }
                else -> SharedSuspendLambda(capturedArg as DeviceScreenState, completion as Continuation<Any?>?, 15)
                    .also { it.scope = value }
            }
        // The returned instance runs the body, not this one. This instance only supplies the
        // captured values and, for some cases, the scope.
        return inner
    }

    /**
     * Runs the selected body once and ignores result. Cases that end in a return give their own
     * value; the rest fall through to UnitValue.
     */
    override fun invokeSuspend(result: Any?): Any? {
        val unitResult = UnitValue
        // Holds the captured value that each case casts to its own type.
        val completion = capturedArg
        when (this.caseIndex) {
            0 -> {
                val coroutineScope = scope as CoroutineScopeValue
                // The owner is both the lifecycle holder and the observer added to it.
                val owner = completion as LifecycleBoundScope
                val lifecycle = owner.lifecycle
                // The owner is passed to lifecycle.addObserver only when the state is INITIALIZED or later;
                // otherwise the scope's job, if any, is cancelled.
                if (lifecycle.currentState >= Lifecycle.State.INITIALIZED) {
                    lifecycle.addObserver(owner)
                } else {
                    val job = coroutineScope.coroutineContext[JobKey] as JobHandle?
                    job?.cancel(null)
                }
            }
            // Sets liveData to false, logs the throwable under STARTUP and then publishes an
            // ErrorSink wrapping it on events, in that order.
            1 -> {
                (scope as BaseViewModel).liveData.value = false
                LogManager.error(LogCategory.STARTUP, "BaseViewmodel", "errorProcess", completion as Throwable)
                (scope as BaseViewModel).events.value = ErrorSink(completion)
            }
            2 -> {
                val fragment = scope as PlayContentFragment
                val ctx = fragment.requireContext()
                // The binding is cast as nullable, so a fragment without a bound view gives a null
                // container.
                val container = (fragment.binding as PlayerProgressBinding?)?.container
                val wvLp = fragment.wvLp
                val url = completion as String
                // The callback is built even when there is no container; only the WebErrorClient
                // below uses it.
                val callback = PlayerCallback(fragment, 2)
                // Without a bound container no WebView is created and the URL is never loaded.
                if (container != null) {
                    val webView = WebView(ctx)
                    webView.layoutParams = wvLp
                    val mWebSettings = webView.settings
                    mWebSettings.javaScriptEnabled = true
                    mWebSettings.domStorageEnabled = true
                    // Lets the page's media play without a tap. With the default of true,
                    // autoplaying media would wait for a user gesture.
                    mWebSettings.mediaPlaybackRequiresUserGesture = false
                    // This line and the next lay the page out at its viewport width and zoom it
                    // out to fit the view.
                    mWebSettings.useWideViewPort = true
                    mWebSettings.loadWithOverviewMode = true
                    // File access follows the URL scheme: a "file:" or "FILE:" URL gets it, and an
                    // "https:" URL does not.
                    mWebSettings.allowFileAccess = url.startsWith("file:", ignoreCase = true)
                    // Compatibility mode lets a secure page load some insecure content that the
                    // stricter default would block.
                    mWebSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                    // Replaces the WebView's default user agent with one fixed desktop browser
                    // string for every page.
                    mWebSettings.userAgentString = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/91.0.4472.124 Safari/537.36"
                    webView.webChromeClient = WebChromeClient()
                    webView.webViewClient = WebErrorClient(callback)
                    // Loading starts before the view is attached; the container swap below makes
                    // the view visible.
                    webView.loadUrl(url)
                    // The container ends with the new WebView as its only child.
                    container.removeAllViews()
                    container.addView(webView)
                }
            }
            3 -> {
                // binding is a provider read through get() at each use. If it yields null, the bar
                // and text are left alone, but showProgressText still receives the value, for
                // example 42 for 42.9.
                val provider = (scope as DownloadProgressController).binding
                val fileProgress = completion as Float?
                if (fileProgress != null) {
                    // Negative progress is clamped to 0 and toInt truncates, so 42.9 shows as "42
                    // %" and -3.0 as "0 %". Null progress leaves the views unchanged.
                    val converted = if (fileProgress < 0.0f) 0 else fileProgress.toInt()
                    (provider.get() as PlayerProgressBinding?)?.progressBar?.progress = converted
                    (provider.get() as PlayerProgressBinding?)?.percentText?.text = "$converted %"
                    (scope as DownloadProgressController).showProgressText(converted)
                }
            }
            4 -> {
                val fragment = scope as PresentationFragment
                val adapter = fragment.scrollHelper
                // Without a stored CURRENT_POSITION the index starts at 0; prefs!! throws when
                // AppPreferences.prefs is null.
                val startIndex = if (AppPreferences.prefs!!.contains("CURRENT_POSITION")) {
                    AppPreferences.prefs?.getInt("CURRENT_POSITION", 0)!!
                } else null
                val index = startIndex ?: 0
                fragment.currentIndex = index
                // The stored position is stepped back by one: a stored 5 gives currentIndex 4,
                // while 0 stays 0.
                fragment.currentIndex = if (index != 0) index - 1 else 0
                // The download result's items become the list, and FragmentCallback runs once the
                // adapter has taken them.
                adapter.value.submitList((completion as DownloadGroupResult).items, FragmentCallback(fragment, 20))
                (fragment.binding as PresentationBinding?)?.list?.adapter = adapter.value
                (fragment.binding as PresentationBinding?)?.list?.scrollToPosition(0)
                // The adapter is attached and the list is scrolled to row 0 whatever currentIndex
                // is. With no binding those two steps are skipped, but notifyDataSetChanged and
                // updateContent(false) still run.
                adapter.value.differ.notifyDataSetChanged()
                fragment.updateContent(false)
            }
            // Only the queue's current item is written; the rest of the queue is not read here.
            5 -> {
                val queue = completion as DownloadQueue
                val entry = queue.item
                (scope as LogViewModel).writeEntry(entry.id, entry.name, entry.items)
            }
            // Here scope is the receiver taken in create, cast to PagingSnapshot, and the captured
            // LogViewModel sends it on its log channel.
            6 -> {
                val message = scope as PagingSnapshot
                (completion as LogViewModel).logChannel.send(message)
            }
            // Diffs the holder's container as the old side against its bounds as the new side. For
            // example, three old items none of which survive give NO_POSITION three times, so
            // hasChanges is false.
            7 -> {
                val holder = scope as LifecycleObserverHolder
                val oldInfo = holder.container
                val newInfo = holder.bounds
                val oldList = oldInfo as ContainerInfo
                // calculateDiff detects moves by default, so an item that only moved still maps to
                // a new position.
                val diff = DiffUtil.calculateDiff(DiffResult(oldInfo, newInfo, oldList.count, newInfo.count))
                // Only the first count indices of the old container are checked; any index whose
                // result is not -1 sets hasChanges.
                val hasChanges = (0 until oldList.count).any { idx ->
                    diff.convertOldPositionToNew(idx) != DiffUtil.DiffResult.NO_POSITION
                }
                // Returns the ScreenDiff itself, which invoke passes through unchanged.
                return ScreenDiff(diff, hasChanges)
            }
            // Formats log entries into one text block with one line per entry: date, level,
            // [category], source: message, then an optional stack trace line. For example, level
            // E, category NET, source Sync and message timeout give "<date> E [NET] Sync:
            // timeout".
            8 -> {
                val buffer = completion as List<*>
                // An empty list returns a fixed placeholder String rather than a StringBuilder.
                if (buffer.isEmpty()) return "(no entries)"
                // Sized at 80 chars per entry, so 50 entries reserve 4000; longer lines just grow
                // the builder.
                val sb = StringBuilder(buffer.size * 80)
                for (entry in buffer) {
                    // Every element must be a LogEntryEntity; any other element throws a
                    // ClassCastException.
                    entry as LogEntryEntity
                    sb.append(DeviceGroup.dateFormat.format(Date(entry.timestamp))).append(' ')
                    sb.append(entry.level).append(" [").append(entry.category)
                        .append("] ").append(entry.source).append(": ").append(entry.message)
                    // The stack trace gets its own line only when it is non-blank.
                    if (!entry.stackTrace.isNullOrBlank()) sb.append('\n').append(entry.stackTrace)
                    // Every entry ends with a newline, including the last one.
                    sb.append('\n')
                }
                // Returns the builder itself, not a String; callers that need text call toString.
                return sb
            }
            // Deletes, one level deep, the folder entries that CleanupFileFilter(0) accepts. A
            // missing path or a plain file is skipped, and subfolders are not walked.
            9 -> {
                val coroutineScope = scope as CoroutineScopeValue
                val folder = completion as File
                if (folder.exists() && folder.isDirectory) {
                    // listFiles returns null when the folder cannot be listed, and then nothing is
                    // deleted.
                    val files = folder.listFiles(CleanupFileFilter(0))
                    if (files != null) {
                        for (file in files) {
                            if (file.delete()) {
                                file.absolutePath
                                e_2.c(coroutineScope)
                            } else {
                                file.absolutePath
                                e_2.c(coroutineScope)
                            }
                        }
                    }
                }
            }
            10 -> {
                // The reconnect is tried synchronously on the calling thread; only a failure moves
                // work to another coroutine.
                val connection = scope as MqttConnection
                try {
                    // o!! throws NullPointerException when no client is set; only MqttException is
                    // caught here.
                    connection.o!!.reconnect()
                } catch (ex: MqttException) {
                    // The failure is handed, with the captured Bundle, to a new coroutine on
                    // Dispatchers.IO instead of being handled inline.
                    CoroutineUtils.launch(
                        CoroutineUtils.scope(Dispatchers.IO),
                        null,
                        null,
                        ReconnectErrorTask(ex, connection, completion as Bundle?, null, 0),
                        3
                    )
                }
            }
            11 -> {
                throw NullPointerException()
            }
            // Inserts the captured message entity through the database's persistence DAO on the
            // calling thread.
            12 -> {
                (scope as MqMessageDatabase).persistenceDao().insert(completion as MqMessageEntity)
            }
            13 -> {
                val outerScope = scope as CoroutineScopeValue
                // Stays UNDEFINED only when the PowerManager lookup fails and the root file check
                // is skipped or also fails.
                var resolvedState = ScreenState.UNDEFINED
                try {
                    // isInteractive true gives ON and false gives OFF. The file check below may
                    // still replace that result.
                    val powerManager = (completion as Context).getSystemService(Context.POWER_SERVICE) as PowerManager
                    resolvedState = if (powerManager.isInteractive) ScreenState.ON else ScreenState.OFF
                } catch (ex: Exception) {
                    ex.message
                    e_2.f(outerScope, "getScreenState")
                }
                // Only an explicit true enables the file check.
                if (AppState.ROOT_GRANTED.value() == true) {
                    try {
                        // With root granted, the display mode file overrides the PowerManager
                        // result. The comparison is exact, so only the text "dummy_l" gives OFF;
                        // any other content, including a trailing newline, gives ON.
                        resolvedState = if (File("/sys/class/display/mode").readText() == "dummy_l")
                            ScreenState.OFF else ScreenState.ON
                    } catch (ie: IOException) {
                        ie.message
                        e_2.f(outerScope, "getScreenState")
                    }
                }
                // Returns a ScreenState, which invoke passes straight back to the caller.
                return resolvedState
            }
            14 -> {
                val context = (scope as CoroutineScopeValue).coroutineContext
                // Throws when the caller's context has no interceptor; both the block's context
                // and the blocking wait are built from it.
                val callerInterceptor = context[ContinuationInterceptor]!!
                // pending is shared with the CoroutineBlock runner, which completes it with the
                // block's value or failure. getCompleted at the end rethrows a failure, so this
                // case either returns the block's value or throws.
                val pending = CoroutineUtils.newCompletable()
                val runner = CoroutineBlock(pending, completion as DefinitionFunction, null)
                val runContext = CoroutineUtils.newContext(EmptyCoroutineContext, callerInterceptor, true)
                val defaultDispatcher = Dispatchers.Default
                // The default dispatcher is added only when the built context has no interceptor
                // of its own; an existing interceptor is kept.
                val execContext = if (runContext !== defaultDispatcher && runContext[ContinuationInterceptor] == null)
                    runContext.plus(defaultDispatcher) else runContext
                val coroutine: CoroutineBase = StandaloneTask(execContext, true, 1)
                // The block is started before the wait loop; if it finishes during start, pending
                // is already complete, the loop is skipped and its result is read directly.
                coroutine.start(StartMode.UNDISPATCHED, coroutine, runner)
                // Interrupts while blocking are ignored; waiting resumes until the block has completed.
                while (!pending.isCompleted) {
                    try {
                        // The wait uses the caller's interceptor and a CompletionWaiter on
                        // pending; whatever runBlocking returns is this case's result.
                        return CoroutineUtils.runBlocking(callerInterceptor, CompletionWaiter(pending, null, 10))
                    } catch (ie: InterruptedException) {
                        continue
                    }
                }
                // Reached whenever pending is complete at the loop check, whether right after
                // start or after an interrupted wait.
                return pending.getCompleted()
            }
            else -> {
                // True only when the current state is On and its level does not exceed the
                // captured level. A null or non-On current state gives false without casting
                // completion.
                val current = scope as DeviceScreenState?
                return current is DeviceScreenStateOn && current.level <= (completion as DeviceScreenStateOn).level
            }
        }
        // Reached only by the cases that neither return nor throw inside their branch: 0 to 6, 9,
        // 10 and 12.
        return unitResult
    }

    /**
     * Cases 7, 8, 13, 14 and the default return the body's own result; the rest discard it and
     * return UnitValue.
     */
    override fun invoke(receiver: Any?, completion: Any?): Any? {
        // Every branch first builds a fresh instance through create with this call's receiver and
        // continuation, so one call's receiver never becomes the next call's scope.
        return when (caseIndex) {
            // For example, in case 0 the receiver becomes the new instance's scope; the body adds
            // the observer or cancels the job, and UnitValue is returned.
            0 -> {
                (create(completion as Continuation<*>?, receiver) as SharedSuspendLambda).invokeSuspend(UnitValue)
                UnitValue
            }
            1 -> {
                (create(completion as Continuation<*>?, receiver) as SharedSuspendLambda).invokeSuspend(UnitValue)
                UnitValue
            }
            2 -> {
                (create(completion as Continuation<*>?, receiver) as SharedSuspendLambda).invokeSuspend(UnitValue)
                UnitValue
            }
            3 -> {
                (create(completion as Continuation<*>?, receiver) as SharedSuspendLambda).invokeSuspend(UnitValue)
                UnitValue
            }
            4 -> {
                (create(completion as Continuation<*>?, receiver) as SharedSuspendLambda).invokeSuspend(UnitValue)
                UnitValue
            }
            5 -> {
                (create(completion as Continuation<*>?, receiver) as SharedSuspendLambda).invokeSuspend(UnitValue)
                UnitValue
            }
            6 -> {
                (create(completion as Continuation<*>?, receiver) as SharedSuspendLambda).invokeSuspend(UnitValue)
                UnitValue
            }
            7 -> (create(completion as Continuation<*>?, receiver) as SharedSuspendLambda).invokeSuspend(UnitValue)
            // For example, an empty log list yields the placeholder text, while three entries
            // yield a StringBuilder of three lines.
            8 -> (create(completion as Continuation<*>?, receiver) as SharedSuspendLambda).invokeSuspend(UnitValue)
            9 -> {
                (create(completion as Continuation<*>?, receiver) as SharedSuspendLambda).invokeSuspend(UnitValue)
                UnitValue
            }
            10 -> {
                (create(completion as Continuation<*>?, receiver) as SharedSuspendLambda).invokeSuspend(UnitValue)
                UnitValue
            }
            11 -> {
                (create(completion as Continuation<*>?, receiver) as SharedSuspendLambda).invokeSuspend(UnitValue)
                throw NullPointerException()
            }
            12 -> {
                (create(completion as Continuation<*>?, receiver) as SharedSuspendLambda).invokeSuspend(UnitValue)
                UnitValue
            }
            // Returns ON, OFF or UNDEFINED as resolved in the body.
            13 -> (create(completion as Continuation<*>?, receiver) as SharedSuspendLambda).invokeSuspend(UnitValue)
            // Blocks the calling thread until the block completes, then returns its value or
            // rethrows its failure.
            14 -> (create(completion as Continuation<*>?, receiver) as SharedSuspendLambda).invokeSuspend(UnitValue)
            else -> (create(completion as Continuation<*>?, receiver) as SharedSuspendLambda).invokeSuspend(UnitValue)
        }
    }
}
