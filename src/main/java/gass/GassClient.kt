/*
 * Bundles several unrelated roles into one class whose five untyped slots, first to fifth, mean
 * whatever the constructor or caller that filled them put there: a PAL signals binder client, a
 * TTML subtitle, a Koin-style container, an HTTP request builder, a scheduler factory, an
 * annotation-argument visitor, a setup wizard and a saved-state holder. Each method casts the
 * slots to the types its own role expects, so a method from another role fails with a cast or null
 * error. In the signals role, the constructor connects on a private HandlerThread, and the
 * connection callbacks put a result into the queue held in fourth. In the subtitle role, the
 * constructor precomputes sorted event times that getCues and the event-time methods share.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package gass

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.DeadObjectException
import android.os.HandlerThread
import android.os.Parcel
import android.os.Parcelable
import android.text.SpannableStringBuilder
import android.util.Base64
import android.util.Pair
import android.widget.Toast

import descriptors.AnnotationArgumentsCollector
import androidx.fragment.app.HandleStateProvider

import backend.BackendRegistry
import okhttp3.RequestBody
import http.HeaderChecks
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.internal.BaseGmsClient
import okhttp3.internal.http.HttpMethod
import com.google.android.gms.internal.measurement.BinderProxyBase
import com.google.android.gms.internal.pal.PalSignals
import com.google.android.gms.internal.pal.PalSignalsClient
import com.google.android.gms.internal.pal.PalSignalsServiceProxy
import com.google.android.gms.internal.pal.ParcelClassLoader
import com.google.android.gms.internal.pal.m9
import com.google.android.gms.internal.pal.zzhi
import com.google.android.gms.internal.pal.zzhk
import com.pelmenix.common.presentation.MainActivity
import com.pelmenix.launcher.R
import constants.AnnotationValue
import constants.ClassLiteralValue
import cues.Cue
import cues.CueBuilder
import deferred.LazyValue
import descriptors.AnnotationDescriptor
import org.koin.core.error.DefinitionOverrideException
import eventstore.EventStore
import org.koin.core.instance.NoClass as EagerInstanceType
import factory.InstanceFactory
import factory.SingleInstanceFactory
import kotlinx.coroutines.flow.MutableStateFlow
import flow.StateFlowImpl
import guard.SynchronizationGuard
import http.HeadersBuilder
import inject.Factory
import org.koin.core.instance.ResolutionContext as InstanceContext
import logger.KoinLogger
import org.koin.core.logger.Level
import mediautil.MediaUtil
import org.koin.core.module.Module
import names.ClassId
import names.Name
import properties.PropertyRegistry
import provider.Provider
import registry.InstanceRegistry
import resolve.JavaResolverComponents
import resolve.TypeParameterResolver
import scheduling.DefaultScheduler
import scope.ScopeHolder
import locator.ServiceLocator as ScopeRegistry
import androidx.media3.extractor.text.Subtitle
import ttml.RemovedTextSpan
import ttml.TtmlNode
import ttml.TtmlRegion
import app.wizard.SettingsStepClickListener
import app.wizard.WizardDismissListener
import app.wizard.WizardStep
import workscheduler.WorkScheduler

import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.TreeMap
import java.util.TreeSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import java.util.concurrent.LinkedBlockingQueue

import kotlin.reflect.KClass
import kotlin.reflect.cast
import kotlin.time.DurationUnit
import kotlin.time.TimeSource

/**
 * Registers itself as both connection and failure listener in the signals role. The Subtitle,
 * visitor and Factory methods only work on instances whose slots were filled for those roles.
 */
class GassClient : AnnotationArgumentVisitor, Subtitle, BaseGmsClient.BaseConnectionCallbacks,
    BaseGmsClient.BaseOnConnectionFailedListener, Factory<Any> {

    /**
     * Depending on role, holds the PalSignalsClient, the TTML root node, the KoinLogger, a
     * provider, the outer annotation collector, the saved-state map, the JavaResolverComponents or
     * the MainActivity.
     */
    @JvmField
    var first: Any? = null

    /**
     * Depending on role, holds the package name, the sorted event-time LongArray, the
     * PropertyRegistry, the HTTP method string, the nested annotation collector, a provider or the
     * SharedPreferences.
     */
    @JvmField
    var second: Any? = null

    /**
     * Depending on role, holds the version name, the unmodifiable global styles, the
     * ScopeRegistry, the HeadersBuilder, the target annotation collector, a provider or the
     * pending step id.
     */
    @JvmField
    var third: Any? = null

    /**
     * Depending on role, holds the result queue, the region map, the InstanceRegistry, the request
     * body, the argument name, a provider or the wizard dialog.
     */
    @JvmField
    var fourth: Any? = null

    /**
     * Depending on role, holds the HandlerThread, the image map, the ScopeHolder, the request tag
     * map, the collected annotation list, a provider, the WorkScheduler or the wizard steps.
     */
    @JvmField
    var fifth: Any? = null

    // Names the Java callers use in the container role: settings = the scope registry (third),
    // pending = the definition resolver.
    @JvmField
    var settings: Any? = null

    @JvmField
    var pending: Any? = null

    // Wizard role as MainActivity sets it up: activity = first, prefs = second, steps = fifth,
    // pendingStepId = third (the step whose settings screen is open); the dialog is fourth.
    var activity: MainActivity
        get() = first as MainActivity
        set(value) {
            first = value
        }

    var prefs: SharedPreferences
        get() = second as SharedPreferences
        set(value) {
            second = value
        }

    @Suppress("UNCHECKED_CAST")
    var steps: List<WizardStep>
        get() = fifth as List<WizardStep>
        set(value) {
            fifth = value
        }

    var pendingStepId: String?
        get() = third as String?
        set(value) {
            third = value
        }

    /**
     * Connection starts at once, and the result later arrives on the HandlerThread's looper
     * through onConnected or one of the failure callbacks.
     */
    constructor(context: Context, packageName: String, versionName: String) {
        second = packageName
        third = versionName
        val thread = HandlerThread("GassClient")
        fifth = thread
        // Started before its looper is read on the next line, because an unstarted HandlerThread
        // has no looper to give the client.
        thread.start()
        val client: BaseGmsClient<*> = PalSignalsClient(context, thread.looper, this, this)
        first = client
        // Created before checkAvailabilityAndConnect so that any callback triggered by the connect
        // already has a queue to put its result into.
        fourth = LinkedBlockingQueue<Any?>()
        client.checkAvailabilityAndConnect()
    }

    /**
     * Appends a value and keeps earlier values of the same name, unlike setHeader, which replaces
     * them.
     */
    fun addHeader(name: String, value: String) {
        (third as HeadersBuilder).add(name, value)
    }

    /**
     * Maps the binarySearchCeil result to -1 when it lands past the last element, i.e. no event
     * time remains after timeUs; e.g. times [0, 1000, 2000] with timeUs 2500 give 3, returned as
     * -1.
     */
    override fun getNextEventTimeIndex(timeUs: Long): Int {
        val eventTimes = second as LongArray
        val index = MediaUtil.binarySearchCeil(eventTimes, timeUs, false)
        if (index < eventTimes.size) {
            return index
        }
        return -1
    }

    /**
     * Container role: builds every registered eager singleton now against the root scope, rather
     * than on first lookup, and times the pass for the debug log.
     */
    fun createEagerInstances() {
        val logger = first as KoinLogger
        logger.debug("Create eager instances ...")
        val mark = TimeSource.Monotonic.markNow()
        val registry = fourth as InstanceRegistry
        val eagerInstances = registry.fourth as ConcurrentHashMap<Int, SingleInstanceFactory>
        // Copying before clearing lets the loop run over a fixed list while the shared map is
        // emptied, so a later call only creates eager instances registered since this one.
        val factories = arrayListOf(*eagerInstances.values.toTypedArray())
        eagerInstances.clear()
        // The registry's second slot holds the owning container, whose logger and root scope form
        // the resolution context for every eager factory.
        val koin = registry.second as GassClient
        val context = InstanceContext(
            koin.first as KoinLogger, (koin.third as ScopeRegistry).rootScope,
            EagerInstanceType::class, null, null
        )
        for (factory in factories) {
            factory.get(context)
        }
        val elapsed = mark.elapsedNow()
        // Elapsed microseconds divided by 1000 give fractional milliseconds, e.g. 2500 µs is
        // logged as 2.5 ms.
        logger.debug("Created eager instances in " + elapsed.toDouble(DurationUnit.MICROSECONDS) / 1000.0 + " ms")
    }

    /**
     * The index must lie in 0 until getEventTimeCount(), or the array access throws.
     */
    override fun getEventTime(index: Int): Long {
        return (second as LongArray)[index]
    }

    /**
     * Replaces every value of name with one value, and both checks run before removal, so invalid
     * input throws and leaves the existing headers untouched.
     */
    fun setHeader(name: String, value: String) {
        val headers = third as HeadersBuilder
        HeaderChecks.checkName(name)
        HeaderChecks.checkValue(value, name)
        headers.removeAll(name)
        HeaderChecks.addUnchecked(headers, name, value)
    }

    /**
     * Returns the cues active at timeUs: first one bitmap cue per region image found in imageMap,
     * then one text cue per region with text, in ascending region-id order from the TreeMap.
     */
    override fun getCues(timeUs: Long): List<Cue> {
        val root = first as TtmlNode
        val globalStyles = third as Map<String, Any?>
        val regionMap = fourth as HashMap<String, TtmlRegion>
        val imageMap = fifth as HashMap<String, String>
        val regionImageOutputs = ArrayList<Pair<String, String>>()
        root.collectImages(timeUs, root.regionId, regionImageOutputs)
        val regionTextOutputs = TreeMap<String, CueBuilder>()
        root.traverseForText(timeUs, false, root.regionId, regionTextOutputs)
        // The style pass works on the builders the text pass just put into regionTextOutputs, so
        // it must run second.
        root.traverseForStyle(timeUs, globalStyles, regionMap, root.regionId, regionTextOutputs)
        val cues = ArrayList<Cue>()
        for (pair in regionImageOutputs) {
            // An image id with no entry in imageMap is skipped and yields no cue.
            val encodedBitmapData = imageMap[pair.second] ?: continue
            val bitmapData = Base64.decode(encodedBitmapData, 0)
            val bitmap: Bitmap = BitmapFactory.decodeByteArray(bitmapData, 0, bitmapData.size)
            // Every region id reported by the traversal must exist in regionMap, or the not-null
            // assertion throws.
            val region = regionMap[pair.first]!!
            val position = region.position
            val line = region.line
            val lineAnchor = region.lineAnchor
            val width = region.width
            val height = region.height
            val verticalType = region.verticalType
            cues.add(
                Cue(
                    null, null, null, bitmap, line, 0, lineAnchor, position, 0, Int.MIN_VALUE, -3.4028235E38f,
                    width, height, false, -16777216, verticalType, 0.0f, 0
                )
            )
        }
        for ((regionId, builder) in regionTextOutputs) {
            val region = regionMap[regionId]!!
            val text = builder.text!!
            val spannable = text as SpannableStringBuilder
            // Text marked by RemovedTextSpan is cut out before the whitespace cleanup, so the
            // spaces left around it are collapsed too.
            for (span in spannable.getSpans(0, spannable.length, RemovedTextSpan::class.java)) {
                spannable.replace(spannable.getSpanStart(span), spannable.getSpanEnd(span), "")
            }
            // Collapse runs of spaces into a single space.
            var i = 0
            // Deletion starts at i and keeps the last space of a run, e.g. "a   b": at i=1, j
            // reaches 4, extraSpaces=2, delete(1,3) gives "a b".
            while (i < spannable.length) {
                if (spannable[i] == ' ') {
                    var j = i + 1
                    val start = j
                    while (j < spannable.length && spannable[j] == ' ') {
                        j++
                    }
                    val extraSpaces = j - start
                    if (extraSpaces > 0) {
                        spannable.delete(i, extraSpaces + i)
                    }
                }
                i++
            }
            // After collapsing, at most one leading space can remain, so a single delete removes
            // it.
            if (spannable.length > 0 && spannable[0] == ' ') {
                spannable.delete(0, 1)
            }
            // Drop spaces that follow a line break.
            i = 0
            // Runs are already collapsed, so at most one space follows a newline and one delete
            // suffices: "a\n b" becomes "a\nb".
            while (i < spannable.length - 1) {
                if (spannable[i] == '\n') {
                    val next = i + 1
                    if (spannable[next] == ' ') {
                        spannable.delete(next, i + 2)
                    }
                }
                i++
            }
            if (spannable.length > 0 && spannable[spannable.length - 1] == ' ') {
                spannable.delete(spannable.length - 1, spannable.length)
            }
            // Drop spaces that precede a line break.
            i = 0
            // "x \ny" becomes "x\ny": delete(i, next) removes just the space before the newline.
            while (i < spannable.length - 1) {
                if (spannable[i] == ' ') {
                    val next = i + 1
                    if (spannable[next] == '\n') {
                        spannable.delete(i, next)
                    }
                }
                i++
            }
            // Removes only one trailing newline, since runs of newlines are never collapsed.
            if (spannable.length > 0 && spannable[spannable.length - 1] == '\n') {
                spannable.delete(spannable.length - 1, spannable.length)
            }
            // Layout comes from the region, not the text, with size taken from the region width.
            val line = region.line
            val lineType = region.lineType
            builder.line = line
            builder.lineType = lineType
            builder.lineAnchor = region.lineAnchor
            builder.position = region.position
            builder.size = region.width
            val textSize = region.textSize
            val textSizeType = region.textSizeType
            builder.textSize = textSize
            builder.textSizeType = textSizeType
            builder.verticalType = region.verticalType
            cues.add(builder.build())
        }
        return cues
    }

    /**
     * Flattens modules depth-first with each module kept once in first-visit order, e.g. [A, B]
     * with A including C gives A, C, B; then it indexes mappings, collects eager factories and
     * adds scopes.
     */
    fun loadModules(modules: List<Module>, allowOverride: Boolean) {
        val flattened = LinkedHashSet<Module>()
        val stack = ArrayDeque(modules.asReversed())
        while (!stack.isEmpty()) {
            val module = stack.removeLast()
            // A module reached again through another include is skipped, which also stops include
            // cycles.
            if (!flattened.add(module)) {
                continue
            }
            for (included in module.includedModules) {
                if (!flattened.contains(included)) {
                    stack.addLast(included)
                }
            }
        }
        val registry = fourth as InstanceRegistry
        val eagerInstances = registry.fourth as ConcurrentHashMap<Int, SingleInstanceFactory>
        for (module in flattened) {
            for ((mapping, factory) in module.mappings) {
                val logger = (registry.second as GassClient).first as KoinLogger
                val definition = factory.beanDefinition
                val instances = registry.third as ConcurrentHashMap<String, InstanceFactory>
                // A mapping already in the shared index throws DefinitionOverrideException unless
                // allowOverride is set, in which case the new factory replaces it with a logged
                // warning.
                if (instances[mapping] != null) {
                    if (!allowOverride) {
                        throw DefinitionOverrideException("Already existing definition for " + definition + " at " + mapping)
                    }
                    val msg = "(+) override index '" + mapping + "' -> '" + definition + "'"
                    logger.log(Level.WARNING, msg)
                    // Eager entries are keyed by the definition's hashCode, see below, so an
                    // existing entry whose definition equals the overriding one is removed under
                    // that key.
                    val existing = eagerInstances.values.firstOrNull { it.beanDefinition.equals(definition) }
                    if (existing != null) {
                        eagerInstances.remove(definition.hashCode())
                    }
                }
                logger.debug("(+) index '" + mapping + "' -> '" + definition + "'")
                instances[mapping] = factory
            }
            val iterator = module.eagerInstances.iterator()
            while (iterator.hasNext()) {
                val factory: SingleInstanceFactory = iterator.next()
                // A later module's eager factory whose definition has the same hashCode replaces
                // an earlier one.
                eagerInstances[factory.beanDefinition.hashCode()] = factory
            }
        }
        // Scope definitions are added only after all modules' mappings, in the flattened order.
        val scopeRegistry = third as ScopeRegistry
        for (module in flattened) {
            scopeRegistry.scopeDefinitions.addAll(module.scopes)
        }
    }

    /**
     * Scheduler-factory role: every call reads all five providers afresh and builds a new
     * DefaultScheduler. The work scheduler comes through InstanceRegistry.get rather than a
     * Provider.
     */
    override fun get(): Any {
        val executor = (first as Provider<*>).get() as Executor
        val backendRegistry = (second as Provider<*>).get() as BackendRegistry
        val workScheduler = (third as InstanceRegistry).get() as WorkScheduler
        val eventStore = (fourth as Provider<*>).get() as EventStore
        val guard = (fifth as Provider<*>).get() as SynchronizationGuard
        return DefaultScheduler(executor, backendRegistry, workScheduler, eventStore, guard)
    }

    override fun getEventTimeCount(): Int {
        return (second as LongArray).size
    }

    /**
     * Copies the stored set before adding, because the set returned by getStringSet must not be
     * modified in place. Deferring an id twice leaves one entry.
     */
    fun deferStep(stepId: String) {
        val prefs = second as SharedPreferences
        val empty = emptySet<String>()
        val stored = prefs.getStringSet("wizard_deferred_steps", empty)
        val deferred = (stored ?: empty).toMutableSet()
        deferred.add(stepId)
        prefs.edit().putStringSet("wizard_deferred_steps", deferred).apply()
    }

    fun method(method: String, body: RequestBody?) {
        // Rejects an empty method, then enforces body rules, e.g. ("DELETE", null) passes,
        // ("POST", null) throws, and ("GET", body) throws when permitsRequestBody("GET") is false.
        if (method.length <= 0) {
            throw IllegalArgumentException("method.isEmpty() == true")
        }
        if (body == null) {
            // These methods require a body; any other method may have one only when HttpMethod.permitsRequestBody(method)
            // is true.
            if (method == "POST" || method == "PUT" || method == "PATCH" || method == "PROPPATCH" ||
                method == "QUERY" || method == "REPORT"
            ) {
                throw IllegalArgumentException("method $method must have a request body.")
            }
        } else if (!HttpMethod.permitsRequestBody(method)) {
            throw IllegalArgumentException("method $method must not have a request body.")
        }
        // Method and body are stored only after validation, so a rejected call keeps the previous
        // values.
        second = method
        fourth = body
    }

    /**
     * Picks the first step, in steps order, that is neither deferred nor completed and not already
     * satisfied. With none left, it marks the wizard completed and shows a toast only when
     * notifyWhenDone is set.
     */
    fun showNextStep(notifyWhenDone: Boolean) {
        val activity: Context = first as MainActivity
        val prefs = second as SharedPreferences
        val empty = emptySet<String>()
        val deferred = prefs.getStringSet("wizard_deferred_steps", empty) ?: empty
        val completed = prefs.getStringSet("wizard_completed_steps", empty)
        val skipped = deferred + (completed ?: empty)
        val nextStep = (fifth as List<WizardStep>).firstOrNull {
            !skipped.contains(it.key) && !it.isSatisfied(activity)
        }
        if (nextStep == null) {
            prefs.edit().putBoolean("wizard_completed", true).apply()
            if (notifyWhenDone) {
                Toast.makeText(activity, R.string.wizard_button_done, 0).show()
            }
        } else {
            // A dialog that is still showing is left as is, so repeated calls never stack dialogs.
            val dialog: Dialog? = fourth as AlertDialog?
            if (dialog == null || !dialog.isShowing) {
                // Not cancelable, so the dialog can be closed only through its buttons or a
                // dismiss. The new dialog replaces the old one in fourth.
                fourth = AlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.wizard_title) + " \u2014 " + activity.getString(nextStep.titleRes))
                    .setMessage(nextStep.bodyRes).setCancelable(false)
                    .setPositiveButton(R.string.wizard_button_open, SettingsStepClickListener(this, nextStep, notifyWhenDone))
                    .setNegativeButton(R.string.wizard_button_skip, SettingsStepClickListener(nextStep, this, notifyWhenDone))
                    .setOnDismissListener(WizardDismissListener(this, 0)).show()
            }
        }
    }

    /**
     * Stores the value first, then pushes it to any flow registered under key in third or fourth;
     * a key with no flow is only stored.
     */
    fun putValue(value: Any?, key: String) {
        (first as LinkedHashMap<String, Any?>).put(key, value)
        val flow = (third as LinkedHashMap<String, MutableStateFlow<Any?>>)[key]
        if (flow != null) {
            (flow as StateFlowImpl<Any?>).setValue(value)
        }
        val stateFlow = (fourth as LinkedHashMap<String, MutableStateFlow<Any?>>)[key]
        if (stateFlow != null) {
            (stateFlow as StateFlowImpl<Any?>).setValue(value)
        }
    }

    /**
     * A null tag removes any tag for the class, and a non-null one is stored by its KClass.
     */
    fun tag(type: Class<*>, tag: Any?) {
        val kClass = type.kotlin
        if (tag == null) {
            if (!(fifth as Map<*, *>).isEmpty()) {
                (fifth as MutableMap<KClass<*>, Any>).remove(kClass)
            }
            return
        }
        val tags: MutableMap<KClass<*>, Any>
        // An empty map is replaced by a fresh LinkedHashMap, since variant 9 starts with an
        // immutable emptyMap; later tags mutate that same map.
        if ((fifth as Map<*, *>).isEmpty()) {
            tags = LinkedHashMap()
            fifth = tags
        } else {
            tags = fifth as MutableMap<KClass<*>, Any>
        }
        // cast throws ClassCastException when tag is not an instance of type, so a wrong-type tag
        // is never stored.
        tags[kClass] = kClass.cast(tag)
    }

    /**
     * Ends the nested collector in second, then stores the one annotation collected in fifth under
     * fourth's name in third's arguments; single() throws unless exactly one element was
     * collected.
     */
    override fun visitEnd() {
        (second as AnnotationArgumentsCollector).visitEnd()
        val visitor = third as AnnotationArgumentsCollector
        val name = fourth as Name?
        val value = AnnotationValue((fifth as ArrayList<*>).single() as AnnotationDescriptor)
        (visitor.arguments as HashMap<Name?, Any>).put(name, value)
    }

    /**
     * Like visit, visitAnnotation, visitEnum and visitClassLiteral, simply forwards to the outer
     * collector in first.
     */
    override fun visitArray(name: Name?): AnnotationArrayArgumentVisitor? {
        return (first as AnnotationArgumentsCollector).visitArray(name)
    }

    override fun onConnected(bundle: Bundle?) {
        val queue = fourth as LinkedBlockingQueue<Any?>
        val thread = fifth as HandlerThread
        var service: BinderProxyBase? = null
        // A lookup failure leaves service null, and then the exchange below is skipped entirely.
        try {
            service = (first as PalSignalsClient).service as PalSignalsServiceProxy
        } catch (e: IllegalStateException) {
        } catch (e: DeadObjectException) {
        }
        if (service != null) {
            try {
                val request = zzhi(1, second as String, third as String)
                val parcel: Parcel = service.H()
                ParcelClassLoader.CLASS_LOADER
                // Writing 1 before the parcelable marks it as present, the same convention the
                // reply follows, where a leading 0 means a null response.
                parcel.writeInt(1)
                request.writeToParcel(parcel, 0)
                val reply = service.K(1, parcel)
                val creator: Parcelable.Creator<zzhk> = zzhk.CREATOR
                val response = (if (reply.readInt() == 0) null else creator.createFromParcel(reply)) as zzhk?
                reply.recycle()
                // A null response throws here, and, like every failure in this block, ends in the
                // catch below.
                if (response!!.z == null) {
                    try {
                        // Parse failures are rethrown as IllegalStateException, so they too reach
                        // the outer catch and produce the empty response.
                        response.z = PalSignals.parseFrom(response.A, com.google.android.gms.internal.pal.ExtensionRegistryLite.getEmptyRegistry())
                        response.A = null
                    } catch (e: com.google.android.gms.internal.pal.InvalidProtocolBufferException) {
                        throw IllegalStateException(e)
                    } catch (e: NullPointerException) {
                        throw IllegalStateException(e)
                    }
                }
                response.zzb()
                queue.put(response.z)
            } catch (e: Throwable) {
                try {
                    queue.put(emptyResponse())
                } catch (e2: InterruptedException) {
                }
            } finally {
                // Runs on success and failure alike, so the client is disconnected and the handler
                // thread stopped after one exchange.
                disconnect()
                thread.quit()
            }
        }
    }

    /**
     * The consumer receives empty signals instead of waiting on the queue forever.
     */
    override fun onConnectionFailed(result: ConnectionResult) {
        try {
            (fourth as LinkedBlockingQueue<Any?>).put(emptyResponse())
        } catch (e: InterruptedException) {
        }
    }

    /**
     * Treated like a failed connection: an empty response is queued.
     */
    override fun onConnectionSuspended(cause: Int) {
        try {
            (fourth as LinkedBlockingQueue<Any?>).put(emptyResponse())
        } catch (e: InterruptedException) {
        }
    }

    override fun visit(name: Name?, value: Any?) {
        (first as AnnotationArgumentsCollector).visit(name, value)
    }

    override fun visitAnnotation(classId: ClassId, name: Name?): AnnotationArgumentVisitor? {
        return (first as AnnotationArgumentsCollector).visitAnnotation(classId, name)
    }

    override fun visitEnum(name: Name?, enumClassId: ClassId, enumEntryName: Name) {
        (first as AnnotationArgumentsCollector).visitEnum(name, enumClassId, enumEntryName)
    }

    override fun visitClassLiteral(name: Name?, value: ClassLiteralValue) {
        (first as AnnotationArgumentsCollector).visitClassLiteral(name, value)
    }

    /**
     * A null client, or one neither connected nor connecting, makes this a no-op, so calling it
     * twice is harmless.
     */
    fun disconnect() {
        val client: BaseGmsClient<*>? = first as PalSignalsClient?
        if (client != null && (client.isConnected || client.isConnecting)) {
            client.disconnect()
        }
    }

    /**
     * Saved-state role: copies initialState so later putValue calls never write into the caller's
     * map.
     */
    constructor(initialState: Map<String, Any?>) {
        first = initialState.toMutableMap()
        second = LinkedHashMap<Any?, Any?>()
        third = LinkedHashMap<Any?, Any?>()
        fourth = LinkedHashMap<Any?, Any?>()
        fifth = HandleStateProvider(this, 3)
    }

    /**
     * Subtitle role: event times go through a TreeSet, so the array is sorted and free of
     * duplicates, e.g. {2000, 0, 2000, 1000} becomes [0, 1000, 2000], ready for binary search.
     * Global styles are wrapped read-only.
     */
    constructor(root: TtmlNode, globalStyles: HashMap<*, *>, regionMap: HashMap<*, *>, imageMap: HashMap<*, *>) {
        first = root
        fourth = regionMap
        fifth = imageMap
        third = Collections.unmodifiableMap(globalStyles)
        val eventTimeSet = TreeSet<Long>()
        var i = 0
        root.collectEventTimes(eventTimeSet, false)
        val eventTimes = LongArray(eventTimeSet.size)
        val iterator = eventTimeSet.iterator()
        while (iterator.hasNext()) {
            eventTimes[i] = iterator.next()
            i++
        }
        second = eventTimes
    }

    /**
     * Variant 9 sets request-builder defaults (GET, empty headers, immutable empty tags). Any
     * other value builds a container whose registries get this instance as owner.
     */
    constructor(variant: Int) {
        when (variant) {
            9 -> {
                fifth = emptyMap<Any?, Any?>()
                second = "GET"
                third = HeadersBuilder(8, false)
            }
            else -> {
                Level.DEBUG
                first = KoinLogger()
                second = PropertyRegistry(this)
                third = ScopeRegistry(this)
                fourth = InstanceRegistry(this)
                ConcurrentHashMap<Any?, Any?>()
                HashMap<Any?, Any?>()
                fifth = ScopeHolder(0)
            }
        }
    }

    /**
     * Resolver-context role: the default type qualifiers fill both third and fourth.
     */
    constructor(
        components: JavaResolverComponents,
        typeParameterResolver: TypeParameterResolver,
        defaultTypeQualifiers: LazyValue
    ) {
        first = components
        second = typeParameterResolver
        third = defaultTypeQualifiers
        fourth = defaultTypeQualifiers
        fifth = WorkScheduler(this, typeParameterResolver)
    }

    /**
     * Container role over a Koin instance that is already running (e.g. GlobalContext's, started
     * by startKoin): definitions loaded here go into its index, and Java callers reach its root
     * scope through settings.
     */
    constructor(koin: org.koin.core.Koin) {
        first = KoinLogger(koin.logger)
        second = PropertyRegistry(this)
        third = ScopeRegistry(this, koin)
        fourth = InstanceRegistry(this)
        fifth = ScopeHolder(0)
        // Only this constructor sets settings; the variant container leaves it null.
        settings = third
    }

    /**
     * Leaves every slot null, so the caller must fill whichever slots the chosen role's methods
     * cast, such as all five providers before get().
     */
    constructor()

    companion object {
        @JvmStatic
        fun emptyResponse(): PalSignals {
            val builder: m9 = PalSignals.newBuilder()
            builder.h(32768L)
            return builder.e() as PalSignals
        }
    }
}
