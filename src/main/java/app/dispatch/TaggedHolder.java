/*
 * Bundles a kind code with two untyped slots, primary and secondary, and reuses one class for many
 * unrelated jobs: parsing MPEG transport stream PAT sections, opening Room database connections
 * under thread and file locks, building JVM method signatures, reference-counted lock release,
 * dependency lookup across linked scopes, MQTT connect callbacks, protobuf extension writing and
 * measurement trigger retries. Each constructor fills the slots with the objects that one group of
 * methods later casts back. A method therefore works only on an instance built by the matching
 * constructor; a mismatch fails at the cast or on a null slot. Some methods change state through
 * the slots: writeFieldsUpTo advances the iterator in primary and replaces the pending entry in
 * secondary, and releaseLock, openDatabase, onTriggerFailure and sendUriSources update the map,
 * configuration, registrar or storage the slots point to.
 */
package app.dispatch;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseBooleanArray;

import com.google.android.gms.cloudmessaging.zzd;
import com.google.android.gms.internal.measurement.p6;
import com.google.android.gms.internal.pal.CodedOutputStream;
import com.google.android.gms.measurement.internal.zzoh;

import info.mqtt.android.service.MqttAndroidClient;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;

import org.eclipse.paho.client.mqttv3.DisconnectedBufferOptions;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

import access.AccessManager;
import access.AccessResolver;
import app.ui.DebugEventLogger;
import audio.AudioEventListener;
import audio.AudioEventTask;
import cachelocks.WriteLock;
import cachelocks.WriteLockPool;
import callbacks.DefinitionResolver;
import transport.MqttClientWrapper;
import calls.ExecutorPendingCall;
import calls.PendingCall;
import calls.ResponseAdapter;
import chunks.SampleQueue;
import collections.ArrayStack;
import collections.CollectionSizes;
import collections.StringJoinKt;
import collections.WrappedList;
import context.EventTime;
import decode.BufferedStream;
import decode.DecodeListener;
import decoder.DecoderStats;
import driver.SqlConnection;
import driver.SqlDriver;
import events.DefinitionException;
import events.VideoEventTask;
import filelock.ProcessLock;
import functions.ConnectionAction;
import gass.GassClient;
import gass.SignatureTransform;
import runtime.Checks;
import app.logging.LogCategory;
import app.logging.LogManager;
import output.DiscardingTrackSink;
import output.ExtractorSink;
import output.TrackSink;
import params.ParametersHolder;
import player.Flags;
import androidx.media3.common.VideoSize;
import pool.BitmapStore;
import protos.ExtendableMessage;
import protos.FieldDescriptor;
import protos.FieldSet;
import protos.FieldType;
import protos.MessageLite;
import org.koin.core.qualifier.Qualifier;
import qualifiers.TypeQualifier;
import retry.RetryHook;
import retry.RetryScheduler;
import scopes.ResolutionScope;
import signatures.MethodBuilder;
import signatures.MethodInfo;
import signatures.TypeEnhancement;
import mqtt.MqttConfig;
import mqtt.PelmenixApplication;
import sqlhelpers.SqlStatements;
import sqlitelock.ExclusiveLock;
import streams.ExceptionCatchingStream;
import com.bumptech.glide.util.Preconditions;
import tasks.VideoEventRunnable;
import text.Concat;
import transportstream.SectionAssembler;
import transportstream.SectionPayloadConsumer;
import transportstream.TrackIdAllocator;
import transportstream.TransportStreamParser;
import tuples.Pair;
import types.TypeRef;
import util.BitReader;
import util.ByteReader;
import util.Logs;
import util.TimestampShifter;
import work.WorkProcessor;
import work.WorkSpecId;
import worktasks.StopWorkTask;

public class TaggedHolder implements SqlDriver,
        SectionPayloadConsumer,
        IMqttActionListener,
        ResponseAdapter,
        DecodeListener,
        RetryHook {
    /**
     * Chooses slot contents from kind: 5 gives two fresh lists, 10 gives the HashMap and
     * WriteLockPool that releaseLock expects, 16 puts the same empty list in both slots, and any
     * other kind stores the string "LibraryVersion" with a null secondary.
     */
    public TaggedHolder(int kind) {
        this.kind = kind;

        switch (kind) {
            case 5:
                primary = new ArrayList<>();
                secondary = new ArrayList<>();
                new ArrayList<>();
                return;
            case 10:
                // releaseLock reads this map as the key-to-WriteLock registry and offers fully
                // released locks to the pool in secondary.
                this.primary = new HashMap();
                this.secondary = new WriteLockPool(0);
                break;
            case 16:
                this.primary = Collections.EMPTY_LIST;
                secondary = primary;
                break;
            default:
                this.primary = "LibraryVersion";
                secondary = null;
                break;
        }
    }

    /**
     * The argument order is secondary before primary, unlike the four-argument constructor below.
     */
    public TaggedHolder(int kind, Object secondaryValue, Object primaryValue) {
        this.kind = kind;
        this.primary = primaryValue;
        this.secondary = secondaryValue;
    }

    /**
     * Posts a VideoEventTask carrying this holder and the listener to the Handler in primary. When
     * primary is null, nothing is posted and the listener gets no event.
     */
    private final void notifyHandler(DecoderStats listener) {
        synchronized (listener) {
        }

        Handler eventHandler = (Handler) primary;
        if (eventHandler != null) {
            eventHandler.post(new VideoEventTask(this, listener, 1));
        }
    }

    @Override
    public void onTracksSelected(TimestampShifter timestampShifter, ExtractorSink sink, TrackIdAllocator idAllocator) {
    }

    /**
     * Holds whatever the chosen constructor stored, for example the Handler used by the post
     * methods, the SqlDriver used by openDatabase, or the extension Iterator used by
     * writeFieldsUpTo.
     */
    public Object primary;
    /**
     * Paired with primary. Its type also depends on the constructor: an Executor, a WriteLockPool,
     * a handler list or the pending extension entry.
     */
    public Object secondary;
    /**
     * Only postResult reads it: 3 sends a video event, and any other value sends an audio event.
     */
    public final int kind;

    /**
     * Leaves both slots null, so only methods that tolerate null slots can be called on this
     * instance.
     */
    public TaggedHolder(int kind, boolean noop) {
        this.kind = kind;
    }

    /**
     * Unlike the three-argument constructor, primary comes first here.
     */
    public TaggedHolder(Object primaryValue, Object secondary, int kind, boolean noop) {
        this.kind = kind;
        this.primary = primaryValue;
        this.secondary =  secondary;
    }

    /**
     * Without an Executor in secondary the listener is returned unchanged. Otherwise the listener
     * is paired with that executor in an ExecutorPendingCall.
     */
    @Override
    public Object wrapWithExecutor(PendingCall listener) {
        Executor executor = (Executor) secondary;
        return executor == null ? listener : new ExecutorPendingCall(executor, listener);
    }

    /**
     * Reads one PAT section. A first byte other than 0 ends the method. A second byte whose top
     * bit is clear also ends it. Each remaining 4-byte group is one program entry: 16 bits of
     * program number, 3 reserved bits and a 13-bit PID. For example, the bytes 00 01 E1 00 give
     * program 1 and PID 0x0100, which is 256.
     */
    @Override
    public void parsePatSection(ByteReader sectionData) {
        TransportStreamParser outer = (TransportStreamParser) this.secondary;
        SparseArray streamPayloadReaders = outer.payloadReaders;
        BitReader patScratch = (BitReader) this.primary;
        if (sectionData.readUnsignedByte() == 0) {
            int currentMask = sectionData.readUnsignedByte();
            boolean patScratchHasMore = (currentMask & 0x80) != 0;

            // The top bit checked here is the section syntax indicator. When it is clear, the rest
            // of the section is ignored.
            if (patScratchHasMore) {
                // Skips the low section-length byte, the transport stream id, the version byte,
                // and the section and last-section numbers, so reading starts at the first program
                // entry.
                sectionData.skipBytes(6);
                int programCount = sectionData.bytesLeft() / 4;
                for (int i = 0; i < programCount; i++) {
                    // Each entry is copied into the 4-byte scratch buffer, and the reader is
                    // rewound so readBits starts at its first bit.
                    sectionData.readBytes(0, patScratch.data, 4);
                    patScratch.setPosition(0);
                    int programNumber = patScratch.readBits(16);
                    patScratch.skipBits(3);
                    // Program number 0 carries a network PID rather than a PMT, so its 13 bits are
                    // skipped.
                    if (programNumber == 0) {
                        patScratch.skipBits(13);
                    } else {
                        int pid = patScratch.readBits(13);
                        // Only PIDs without a reader get a PMT reader. A repeated PAT therefore
                        // neither replaces existing readers nor counts the same PMT twice in
                        // remainingPmtCount.
                        if (streamPayloadReaders.get(pid) == null) {
                            transportstream.PmtReader reader = new transportstream.PmtReader(outer, pid);
                            streamPayloadReaders.put(pid, new SectionAssembler(reader));
                            outer.remainingPmtCount++;
                        }
                    }
                }
                // Unless outer.mode is 2, the PAT reader at PID 0 is removed after one accepted
                // section, so later packets on PID 0 find no reader.
                if (outer.mode != 2) {
                    streamPayloadReaders.remove(0);
                }
            }
        }
    }

    /**
     * With no IOException recorded in the stream in secondary, this does nothing. With one, a
     * non-null bitmap is handed back to the store first, and then the same IOException is thrown
     * unchecked through sneakyThrow.
     */
    @Override
    public void deliverBitmapResult(Bitmap bitmap, BitmapStore request) {
        try {
            ExceptionCatchingStream future = (ExceptionCatchingStream) secondary;
            IOException error = future.exception;
            if (error != null) {
                if (bitmap != null) {
                    request.put(bitmap);
                }
                throw error;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public Type getType() {
        return (Type) primary;
    }

    /**
     * Looks the flag up in the SparseBooleanArray of the Flags in primary. A key that was never
     * set reads as false.
     */
    public boolean isFlagSet(int flag) {
        Flags flags = (Flags) primary;
        return flags.flags.get(flag);
    }

    /**
     * Picks the event type from kind. With a null Handler in primary, no task is posted.
     */
    public void postResult(DecoderStats listener) {
        switch (kind) {
            case 3:
                notifyHandler(listener);
                return;
            default:
                synchronized (listener) {
                }

                Handler eventHandler = (Handler) primary;
                if (eventHandler != null) {
                    eventHandler.post(new AudioEventTask(this, listener, 1));
                }
                return;
        }
    }

    @Override
    public SqlConnection openDatabase(String fileName) {
        try {
            Checks.checkNotNullParameter(fileName, "fileName");
            androidx.room.DatabaseOpenState configuration = (androidx.room.DatabaseOpenState) secondary;
            if (!fileName.equals(":memory:")) {
                Context context = configuration.config.context;
                fileName = context.getDatabasePath(fileName).getAbsolutePath();
                Checks.checkNotNull(fileName);
            }

            // The second argument is true only for a file-backed database opened while neither
            // isConfigured nor isInitializing is set. Only then does a cross-process file lock exist.
            // ":memory:" never takes one.
            ExclusiveLock lock = new ExclusiveLock(fileName, (configuration.isConfigured || configuration.isInitializing || fileName.equals(":memory:")) ? false : true);

            // The in-process lock is taken before the file lock and released last, in the outer
            // finally, after the file channel has been closed.
            lock.threadLock.lock();
            try {
                ProcessLock flock = lock.fileLock;
                if (flock != null) {
                    try {
                        flock.acquire();
                    } catch (Throwable failure) {
                        // A failed file lock is wrapped with the resolved path, so the message
                        // names the actual file that could not be locked.
                        throw new IllegalStateException("Unable to open database '" + fileName + "'. Was a proper path / name used in Room's database builder?", failure);
                    }
                }

                SqlConnection db;
                try {
                    // isInitializing is set only while configureDatabase runs (see below). An open reached from inside
                    // that call fails here instead of recursing.
                    if (configuration.isInitializing) {
                        throw new IllegalStateException("Recursive database initialization detected. Did you try to use the database instance during initialization? Maybe in one of the callbacks?");
                    }
                    SqlDriver openHelper = (SqlDriver) primary;
                    SqlConnection db2 = openHelper.openDatabase(fileName);

                    if (configuration.isConfigured) {
                        androidx.room.ConnectionConfigurer.configureBusyTimeout(db2);
                        configuration.getClass();
                        if (configuration.config.journalMode == androidx.room.RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING) {
                            String onConnectPragmas = "PRAGMA synchronous = NORMAL";
                            SqlStatements.execute(onConnectPragmas, db2);
                        } else {
                            String onConnectPragmas = "PRAGMA synchronous = FULL";
                            SqlStatements.execute(onConnectPragmas, db2);
                        }
                        configuration.openCallback.onOpen(db2);
                    } else {
                        try {
                            // The flag is reset in finally, so a configureDatabase that throws
                            // does not leave later opens rejected as recursive.
                            configuration.isInitializing = true;
                            androidx.room.ConnectionConfigurer.configureDatabase(configuration, db2);
                        } finally {
                            configuration.isInitializing = false;
                        }
                    }
                    db = db2;
                } finally {
                    // The file lock is only held while the connection is being set up.
                    if (flock != null) {
                        // Closing the FileChannel releases the lock held through it. The channel
                        // field is cleared even if close throws.
                        FileChannel fc = (FileChannel) flock.channel;
                        if (fc != null) {
                            try {
                                fc.close();
                            } finally {
                                flock.channel = null;
                            }
                        }
                    }
                }

                return db;
            } finally {
                lock.threadLock.unlock();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Delegates to the SqlDriver in primary.
     */
    @Override
    public boolean isOpen() {
        SqlDriver openHelper = (SqlDriver) primary;
        return openHelper.isOpen();
    }

    /**
     * Builds a JVM method descriptor and stores its type enhancements. The builder collects
     * parameters and a return type as pairs of a descriptor string and a TypeEnhancement. The map
     * key is the owner name in primary, a dot, the method name, the joined parameter descriptors
     * in parentheses and the return descriptor. The value is a MethodInfo of the return
     * enhancement and the parameter enhancements. A signature that is already present is
     * overwritten by Map.put.
     */
    public void registerMethod(String name, ConnectionAction cdef) {
        Map methodSignatures = ((signatures.SignatureEnhancementBuilder) secondary).signatures;

        MethodBuilder builder = new MethodBuilder(this, name);
        // The callback fills the builder's parameters and returnType, so both are read only after
        // it returns.
        cdef.apply(builder);

        String owner = (String) primary;

        ArrayList parameters = builder.parameters;
        ArrayList arrayList = new ArrayList(CollectionSizes.sizeOrDefault(parameters, 10));
        Iterator iterator = parameters.iterator();

        while (iterator.hasNext()) {
            String value = (String) ((Pair) iterator.next()).first;
            arrayList.add(value);
        }

        // The parameter descriptors are joined with an empty separator after passing through
        // SignatureTransform.INSTANCE.
        String result = StringJoinKt.joinToString(arrayList, "", null, null, SignatureTransform.INSTANCE, 30);
        Pair retDescriptor = builder.returnType;
        String descriptorName = (String) retDescriptor.first;

        Checks.checkNotNullParameter(descriptorName, "ret");
        StringBuilder sb = new StringBuilder();
        sb.append(name);
        sb.append('(');
        sb.append(result);
        sb.append(')');

        String returnSignature;
        // A one-character return descriptor, such as "V", is appended as it is, so a method
        // returning "V" gets a descriptor ending in ")V". A longer name is first passed to
        // Concat.wrap with "L" and ';'.
        if (descriptorName.length() > 1) {
            returnSignature = Concat.wrap(';', "L", descriptorName);
        } else {
            returnSignature = descriptorName;
        }

        sb.append(returnSignature);

        String suffix = sb.toString();
        Checks.checkNotNullParameter(owner, "internalName");
        Checks.checkNotNullParameter(suffix, "jvmDescriptor");

        String fullSignature = owner + '.' + suffix;

        TypeEnhancement retOwner = (TypeEnhancement) retDescriptor.second;

        // The enhancements are collected in the same order as the parameters, so index i of the
        // MethodInfo list matches the i-th parameter in the descriptor.
        ArrayList arrayList1 = new ArrayList<>(CollectionSizes.sizeOrDefault(parameters, 10));
        Iterator iterator1 = parameters.iterator();

        while (iterator1.hasNext()) {
            Pair parameter = (Pair) iterator1.next();
            arrayList1.add((TypeEnhancement) parameter.second);
        }

        MethodInfo methodOwner = new MethodInfo(retOwner, arrayList1);
        methodSignatures.put(fullSignature, methodOwner);
    }


    /**
     * Under the stream's monitor, raises markLimit to the current buffer length, so the whole
     * buffer counts as markable.
     */
    @Override
    public void updateLength() {
        BufferedStream stream = (BufferedStream) primary;

        synchronized (stream) {
            stream.markLimit = stream.buffer.length;
        }
    }

    /**
     * Handles a failed trigger registration for the URI source in primary, on the worker thread of
     * the registrar in secondary. registrationInFlight is cleared before anything else, so a new
     * registration can start. The outcome then decides whether the URI is queued again with no
     * delay, queued again with a doubling delay, or dropped and persisted.
     */
    public void onTriggerFailure(Throwable error) {
        zzoh uriSource = (zzoh) primary;
        TriggerRegistrar registrar = (TriggerRegistrar) secondary;
        registrar.checkOnWorkerThread();
        registrar.registrationInFlight = false;
        MeasurementService service = (MeasurementService) registrar.service;
        MeasurementConfig config = service.config;
        MeasurementLogger logger = service.logger;
        boolean classifyErrors = config.isEnabled(null, MeasurementFlags.TRIGGER_ERROR_CLASSIFICATION);

        // 1: retriable, 2: retry with growing delay, 3: drop the URI
        int outcome = 2;
        // With classification off, or a null message, the outcome stays 2. An
        // IllegalStateException, a message containing "garbage collected" or a
        // ServiceUnavailableException gives 1. A SecurityException whose message does not end in
        // READ_DEVICE_CONFIG gives 3. Anything else stays 2.
        if (classifyErrors) {
            String message = error.getMessage();
            // backgroundRestricted is cleared only when classification is on. It is set again only
            // for a retriable error whose message contains "Background".
            registrar.backgroundRestricted = false;
            if (message != null) {
                if (!(error instanceof IllegalStateException) && !message.contains("garbage collected")
                        && !error.getClass().getSimpleName().equals("ServiceUnavailableException")) {
                    if (error instanceof SecurityException && !message.endsWith("READ_DEVICE_CONFIG")) {
                        outcome = 3;
                    }
                } else {
                    if (message.contains("Background")) {
                        registrar.backgroundRestricted = true;
                    }
                    outcome = 1;
                }
            }
        }

        if (outcome == 1) {
            MeasurementService.requireInitialized(logger);
            logger.warningLog.report(MeasurementLogger.safeArg(service.getIdentity().getAppId()),
                    MeasurementLogger.safeArg(error.toString()),
                    "registerTriggerAsync failed with retriable error. Will try later. App ID, throwable");
            // A retriable error resets the backoff to 1 second and queues the URI again, but
            // schedules no retry task here.
            registrar.retryDelaySeconds = 1;
            registrar.pendingUriSources().add(uriSource);
            return;
        }

        if (outcome == 2) {
            registrar.pendingUriSources().add(uriSource);
            // Once the delay exceeds the flag's maximum, it resets to 1 and returns without
            // scheduling. With a maximum of 8, retries are scheduled after 1, 2, 4 and 8 seconds;
            // the delay then reaches 16, which exceeds 8, so it resets without scheduling.
            if (registrar.retryDelaySeconds > ((Integer) MeasurementFlags.MAX_RETRY_DELAY_SECONDS.get(null)).intValue()) {
                registrar.retryDelaySeconds = 1;
                MeasurementService.requireInitialized(logger);
                logger.warningLog.report(MeasurementLogger.safeArg(service.getIdentity().getAppId()),
                        MeasurementLogger.safeArg(error.toString()),
                        "registerTriggerAsync failed. May try later. App ID, throwable");
                return;
            }
            MeasurementService.requireInitialized(logger);
            logger.warningLog.reportDetailed("registerTriggerAsync failed. App ID, delay in seconds, throwable",
                    MeasurementLogger.safeArg(service.getIdentity().getAppId()),
                    MeasurementLogger.safeArg(String.valueOf(registrar.retryDelaySeconds)),
                    MeasurementLogger.safeArg(error.toString()));
            int delaySeconds = registrar.retryDelaySeconds;
            // The retry task is created once and reused for later schedules.
            if (registrar.retryTask == null) {
                registrar.retryTask = new DelayedTask(registrar, service, 1);
            }
            // The multiplication is done in long, so the millisecond value cannot overflow int.
            // The delay doubles only after this schedule.
            registrar.retryTask.schedule(delaySeconds * 1000L);
            int current = registrar.retryDelaySeconds;
            registrar.retryDelaySeconds = current + current;
            return;
        }

        // Outcome 3 does not queue the URI again. It persists the source, resets the backoff and
        // moves on to the next trigger.
        MeasurementService.requireInitialized(logger);
        logger.errorLog.report(MeasurementLogger.safeArg(service.getIdentity().getAppId()), error,
                "registerTriggerAsync failed. Dropping URI. App ID, Throwable");
        sendUriSources();
        registrar.retryDelaySeconds = 1;
        registrar.processNextTrigger();
    }

    /**
     * Drops one holder's interest in the WriteLock for safeKey. For example, with two interested
     * threads the first release takes the count from 2 to 1 and keeps the entry. The second takes
     * it to 0, removes the entry from the map in primary and offers it to the pool in secondary.
     * The WriteLock's own lock is released after the map bookkeeping, outside this holder's
     * monitor.
     */
    public void releaseLock(String safeKey) {
        WriteLock lock;
        synchronized (this) {
            HashMap cache = (HashMap) primary;
            lock = (WriteLock) cache.get(safeKey);
            // A key with no entry fails this null check before any count is read.
            Preconditions.checkNotNull(lock, "Argument must not be null");
            if (lock.interestedThreads < 1) {
                int count = lock.interestedThreads;
                throw new IllegalStateException("Cannot release a lock that is not held, safeKey: " + safeKey + ", interestedThreads: " + count);
            }

            int remaining = lock.interestedThreads;
            lock.interestedThreads = remaining - 1;

            if (lock.interestedThreads == 0) {
                HashMap registry = (HashMap) primary;
                WriteLock removed = (WriteLock) registry.remove(safeKey);

                // Guards against the map holding a different WriteLock under safeKey than the one
                // whose count reached zero.
                if (!removed.equals(lock)) {
                    throw new IllegalStateException("Removed the wrong lock, expected to remove: " + lock + ", but actually removed: " + removed + ", safeKey: " + safeKey);
                }

                WriteLockPool pool = (WriteLockPool) secondary;
                pool.offer(removed);
            }
        }

        lock.lock.unlock();
    }


    // Looks in injected parameters, the definitions, stacked parameters and the scope archetype,
    // then either searches the linked scopes or lets the registered handlers fail the lookup.
    public Object resolveBinding(ResolutionScope currentScope, LocationHelper nextReq, boolean searchLinkedScopes) throws DefinitionException {
        // The scope's qualifier is the first key tried with the definition resolver, before any
        // archetype.
        Qualifier lookupType = currentScope.qualifier;
        DefinitionResolver resolver = (DefinitionResolver) ((GassClient) primary).pending;
        ParametersHolder inherited = (ParametersHolder) nextReq.parameters;
        Qualifier targetId = (Qualifier) nextReq.qualifier;
        String activeName = (String) nextReq.debugTag;
        TypeRef requestedType = (TypeRef) nextReq.type;
        DebugEventLogger logger = (DebugEventLogger) nextReq.logger;

        StringBuilder inherit;

        // Injected parameters are checked only when there are some, and they are checked before
        // any definition. An injected value for the type therefore takes precedence over a
        // registered one.
        if (inherited != null && !inherited.values.isEmpty()) {
            inherit = new StringBuilder();
            inherit.append("|- ? ");
            inherit.append(activeName);
            inherit.append(" look in injected parameters");
            logger.logDebug(inherit.toString());
            Object result = inherited.getOrNull(requestedType);
            if (result != null) {
                return result;
            }
        }

        boolean isRoot = currentScope.isRoot;
        Object s1 = resolver.resolve(targetId, requestedType, lookupType, nextReq);
        if (s1 != null) {
            return s1;
        }

        ArrayStack parentStack;
        ThreadLocal stackLocal = currentScope.parameterStack;
        // Only the top of this thread's parameter stack is consulted. Deeper entries are not
        // searched.
        if (stackLocal != null) {
            parentStack = (ArrayStack) stackLocal.get();
        } else {
            parentStack = null;
        }

        if (parentStack != null && !parentStack.isEmpty()) {
            inherit = new StringBuilder();
            inherit.append("|- ? ");
            inherit.append(activeName);
            inherit.append(" look in stack parameters");
            logger.logDebug(inherit.toString());
            ParametersHolder injected = (ParametersHolder) parentStack.peek();

            if (injected != null) {
                s1 = injected.getOrNull(requestedType);
                if (s1 != null) {
                    return s1;
                }
            }
        }

        // The archetype is tried only for a non-root scope whose qualifier is a TypeQualifier. It
        // is read from the request's scope, not from currentScope.
        if (!isRoot && (lookupType instanceof TypeQualifier)) {
            inherit = new StringBuilder();
            inherit.append("|- ? ");
            inherit.append(activeName);
            inherit.append(" look at scope archetype");
            logger.logDebug(inherit.toString());
            resolver.getClass();
            TypeQualifier archetype = ((ResolutionScope) nextReq.scope).archetype;
            if (archetype != null) {
                s1 = resolver.resolve(targetId, requestedType, archetype, nextReq);
                if (s1 != null) {
                    return s1;
                }
            }
        }

        // Searches that came from a linked scope stop here. If the handler list in secondary has
        // any entry, the exception built from its iterator is thrown; otherwise the result is
        // null.
        if (!searchLinkedScopes) {
            Iterator handlers = ((ArrayList) secondary).iterator();
            if (handlers.hasNext()) {
                throw runtime.KotlinIdioms.unsupportedHandler(handlers);
            }
            return null;
        }

        if (isRoot) {
            return null;
        }

        inherit = new StringBuilder();
        inherit.append("|- ? ");
        inherit.append(activeName);
        inherit.append(" look in other scopes");
        logger.logDebug(inherit.toString());

        ArrayList parents = currentScope.linkedScopes;

        Iterable candidates = parents;
        // With zero or one linked scope, the list is searched directly, so the single scope's own
        // links are not followed. With more, a depth-first walk collects every transitively linked
        // scope once, even with cycles. For example, if A links [B, C] and C links [B, D], C is
        // popped first and pushes B and D, then D, then B; the second B is skipped, giving the
        // order C, D, B.
        if (parents.size() > 1) {
            LinkedHashSet visited = new LinkedHashSet();
            ArrayStack stackList = new ArrayStack(new WrappedList(parents));

            while (!stackList.isEmpty()) {
                ResolutionScope current = (ResolutionScope) stackList.removeLast();

                boolean firstVisit = visited.add(current);
                if (firstVisit) {
                    Iterator relIterator = current.linkedScopes.iterator();
                    Checks.checkNotNullExpressionValue(relIterator, "iterator(...)");

                    while (relIterator.hasNext()) {
                        Object relation = relIterator.next();
                        Checks.checkNotNullExpressionValue(relation, "next(...)");
                        ResolutionScope linked = (ResolutionScope) relation;

                        boolean seen = visited.contains(linked);
                        if (!seen) {
                            stackList.addLast(linked);
                        }
                    }
                }
            }

            candidates = visited;
        }

        for (Object parentObj : (Iterable<?>) candidates) {
            ResolutionScope parentScope = (ResolutionScope) parentObj;

            StringBuilder sb = new StringBuilder();
            sb.append("|- ? ");
            sb.append(activeName);
            sb.append(" look in scope '");
            sb.append(parentScope.id);
            sb.append('\'');
            logger.logDebug(sb.toString());

            LocationHelper tempReq = null;

            // A non-root candidate gets a new request bound to that scope. A root candidate reuses
            // the original request.
            if (!parentScope.isRoot) {
                tempReq = new LocationHelper((DebugEventLogger) nextReq.logger, parentScope, (TypeRef) nextReq.type, (Qualifier) nextReq.qualifier, (ParametersHolder) nextReq.parameters);
            } else {
                tempReq = nextReq;
            }

            // Passing false stops each candidate from walking its own links again, and the first
            // non-null result ends the search.
            Object parentResult = resolveBinding(parentScope, tempReq, false);
            if (parentResult != null) {
                return parentResult;
            }
        }

        return null;
    }

    /**
     * A failed connect is logged. lastConnectTime is reset to 0 and lastToken is cleared on the
     * application object in primary.
     */
    @Override
    public void onFailure(IMqttToken token, Throwable cause) {
        if (cause != null) {
            cause.getMessage();
        }
        LogManager.INSTANCE.error(LogCategory.MQTT, "PelmenixApplication", "connect failed", cause);
        ((PelmenixApplication)primary).lastConnectTime = 0;
        ((PelmenixApplication)primary).lastToken = null;
    }

    /**
     * A successful connect records the password from the MqttConfig in secondary as lastToken. It
     * then turns on offline buffering of up to 100 messages, dropping the oldest when the buffer
     * is full, and subscribes to the device topic.
     */
    @Override
    public void onSuccess(IMqttToken mqttToken) {
        LogManager.INSTANCE.info(LogCategory.MQTT, "PelmenixApplication", "connect success");
        ((PelmenixApplication)primary).lastConnectTime = 0;
        ((PelmenixApplication)primary).lastToken = ((MqttConfig)secondary).password;

        PelmenixApplication.Companion.getClass();
        MqttClientWrapper mqtt = PelmenixApplication.Companion.getMqttClient();
        MqttAndroidClient client = (MqttAndroidClient)mqtt.client;
        try {
            com.bumptech.glide.e_2.b(mqtt, "TTT");
            StringBuilder sbClassName = new StringBuilder();
            sbClassName.append("mqttClient class: ");
            String className = client.getClass().getSimpleName();
            sbClassName.append(className);
            String stringClassName = sbClassName.toString();
            com.bumptech.glide.e_2.b(mqtt, "TTT");
            com.bumptech.glide.e_2.b(mqtt, "TTT");
            DisconnectedBufferOptions disconnectedBufferOptions = new DisconnectedBufferOptions();
            com.bumptech.glide.e_2.b(mqtt, "TTT");
            disconnectedBufferOptions.setBufferEnabled(true);
            com.bumptech.glide.e_2.b(mqtt, "TTT");
            disconnectedBufferOptions.setBufferSize(100);
            com.bumptech.glide.e_2.b(mqtt, "TTT");
            disconnectedBufferOptions.setDeleteOldestMessages(true);
            com.bumptech.glide.e_2.b(mqtt, "TTT");
            com.bumptech.glide.e_2.b(mqtt, "TTT");
            client.setBufferOpts(disconnectedBufferOptions);
            com.bumptech.glide.e_2.b(mqtt, "TTT");
        }
        catch (Exception e) {
            final String mString = e.toString();
            com.bumptech.glide.e_2.b(mqtt, "TTT");
            final String sst = Arrays.toString(e.getStackTrace());
            Checks.checkNotNullExpressionValue(sst, "toString(...)");
            final String traceMessage = "setBufferOpts() stack trace: " + sst;
            com.bumptech.glide.e_2.b(mqtt, "TTT");
            LogManager.INSTANCE.error(LogCategory.MQTT, "MQTTClient", "setBufferOpts threw", e);
        }

        PelmenixApplication.subscribeToDeviceTopic((PelmenixApplication)primary);
    }

    /**
     * The stop is not run inline. A StopWorkTask carrying the reason and a false flag is handed to
     * the executor in secondary.
     */
    public void stopWork(WorkSpecId id, int reason) {
        Checks.checkNotNullParameter(id, "workSpecId");
        WorkTaskExecutor executor = (WorkTaskExecutor) this.secondary;
        executor.execute(new StopWorkTask((WorkProcessor) primary, id, false, reason));
    }

    /**
     * Searches the track types in primary in order and returns the SampleQueue at the same index
     * in secondary, so the first match wins. For example, types [1, 2] with trackType 2 return
     * secondary[1]. An unmatched type is logged, and its samples go to a discarding sink instead
     * of failing.
     */
    public TrackSink getOutputForTrack(int trackType) {
        for (int i = 0; i < ((int[]) this.primary).length; i++) {
            if (trackType == ((int[]) this.primary)[i]) {
                return ((SampleQueue[]) this.secondary)[i];
            }
        }
        Logs.warn("BaseMediaChunkOutput", "Unmatched track of type: " + trackType);

        return new DiscardingTrackSink();
    }


    /**
     * Posts a VideoEventRunnable with code 7 carrying the new size. With a null Handler in
     * primary, nothing is posted.
     */
    public void postUpdate(VideoSize state) {
        Handler eventHandler = (Handler) primary;
        if (eventHandler != null) {
            eventHandler.post(new VideoEventRunnable(7, this, state));
        }
    }

    /**
     * Writes pending extension fields whose number is below maxFieldNumber, then stops. The first
     * field at or above that number is kept in secondary for the next call. For example, with
     * fields 3, 7 and 12, a call with 5 writes 3 and a call with 10 writes 7. Interleaving with
     * regular fields relies on the iterator giving ascending field numbers. A null secondary means
     * every entry has been written.
     */
    public void writeFieldsUpTo(int maxFieldNumber, CodedOutputStream writer) {
        Iterator iterator = (Iterator) this.primary;
        while (true) {
            if (this.secondary == null) {
                return;
            }
            Map.Entry next = (Map.Entry) this.secondary;
            FieldDescriptor key = (FieldDescriptor) next.getKey();
            if (key.number >= maxFieldNumber) {
                return;
            }
            Object entryKey = ((Map.Entry) this.secondary).getKey();
            Object entryValue = ((Map.Entry) this.secondary).getValue();
            FieldSet cls = FieldSet.DEFAULT;
            FieldType fieldType = key.type;
            int fieldNumber = key.number;
            if (!key.repeated) {
                // A group field is paired with protobuf wire type 3, start group, before its body
                // and with 4, end group, after it. Other types use their own wire type.
                if (fieldType == FieldType.GROUP) {
                    MessageLite group = (MessageLite) entryValue;
                    writer.H(fieldNumber, 3);
                    group.writeTo(writer);
                    writer.H(fieldNumber, 4);
                } else {
                    writer.H(fieldNumber, fieldType.wireType);
                    FieldSet.writeElement(writer, fieldType, entryValue);
                }
            } else {
                // Each element of a repeated field is written separately under the same field
                // number.
                for (Object element : (List) entryValue) {
                    if (fieldType == FieldType.GROUP) {
                        MessageLite repeatedGroup = (MessageLite) element;
                        writer.H(fieldNumber, 3);
                        repeatedGroup.writeTo(writer);
                        writer.H(fieldNumber, 4);
                    } else {
                        writer.H(fieldNumber, fieldType.wireType);
                        FieldSet.writeElement(writer, fieldType, element);
                    }
                }
            }
            // The next entry replaces the one just written, or null when the iterator is
            // exhausted, so later calls return at once.
            if (iterator.hasNext()) {
                this.secondary = iterator.next();
            } else {
                this.secondary = null;
            }
        }
    }

    /**
     * Merges the URI source in primary into the stored sparse array, replacing an earlier value
     * under the same key. It then saves the whole array as parallel int and long arrays in a
     * Bundle. For example, stored {3: 100} plus a source with key 5 and value 200 gives uriSources
     * [3, 5] and uriTimestamps [100, 200]. Every stored value must be a Long.
     */
    public void sendUriSources() {
        MeasurementService service = (MeasurementService) ((TriggerRegistrar) secondary).service;
        MeasurementStorage storage = service.storage;
        MeasurementService.requireStarted(storage);
        SparseArray uriSources = storage.getUriSources();
        zzoh uriSourceToAdd = (zzoh)primary;
        uriSources.put(uriSourceToAdd.A, uriSourceToAdd.z);
        storage = service.storage;
        MeasurementService.requireStarted(storage);
        int[] uriSourceKeys = new int[uriSources.size()];
        long[] uriSourceTimestamps = new long[uriSources.size()];
        for (int i = 0; i < uriSources.size(); i++) {
            uriSourceKeys[i] = uriSources.keyAt(i);
            uriSourceTimestamps[i] = (Long) uriSources.valueAt(i);
        }
        Bundle bundle = new Bundle();
        bundle.putIntArray("uriSources", uriSourceKeys);
        bundle.putLongArray("uriTimestamps", uriSourceTimestamps);
        storage.uriSourcesPref.set(bundle);
    }

    /**
     * Builds parallel arrays of positions and intensities. The length comes from the positions
     * list, so the intensities list needs at least that many entries, and a null element fails
     * when it is unboxed.
     */
    public TaggedHolder(ArrayList inputPositions, ArrayList inputIntensities) {
        kind = 9;
        int numValues = inputPositions.size();
        primary = new int[numValues];
        secondary = new float[numValues];

        for (int i = 0; i < numValues; i++) {
            ((int[]) this.primary)[i] = (Integer) inputPositions.get(i);
            ((float[]) this.secondary)[i] = (Float) inputIntensities.get(i);
        }
    }

    /**
     * Two colors placed at the start, 0, and the end, 1.
     */
    public TaggedHolder(int startColor, int endColor) {
        primary = new int[] {startColor, endColor};
        secondary = new float[] {0.0f, 1.0f};
        kind = 9;
    }

    /**
     * Three evenly spaced stops at 0, 0.5 and 1.
     */
    public TaggedHolder(int startColor, int midColor, int endColor) {
        primary = new int[] {startColor, midColor, endColor};
        secondary = new float[] {0.0f, 0.5f, 1.0f};
        kind  = 9;
    }

    public TaggedHolder(AccessManager accessMgr, int[] targetTaskIds) {
        primary = AccessResolver.resolve(accessMgr);
        secondary = targetTaskIds;
        kind = 20;
    }

    /**
     * Starts with an empty handler list, which resolveBinding throws through only when a search
     * does not continue into linked scopes.
     */
    public TaggedHolder(GassClient client) {
        primary = client;
        secondary = new ArrayList();
        kind = 7;
    }


    /**
     * Keeps the binder as a Messenger in primary for the platform descriptor, or as a zzd in
     * secondary for the compat descriptor, so exactly one slot is non-null. Any other descriptor,
     * including null, is logged and rejected with a RemoteException.
     */
    public TaggedHolder(IBinder iBinder) throws RemoteException {
        kind = 21;
        String descriptor = iBinder.getInterfaceDescriptor();
        if (Objects.equals(descriptor, "android.os.IMessenger")) {
            this.primary = new Messenger(iBinder);
            this.secondary = null;
        } else if (Objects.equals(descriptor, "com.google.android.gms.iid.IMessengerCompat")) {
            this.secondary = new zzd(iBinder);
            this.primary = null;
        } else {
            StringBuilder sb = new StringBuilder("Invalid interface descriptor: ");
            Log.w("MessengerIpcClient", sb.append(String.valueOf(descriptor)).toString());
            throw new RemoteException();
        }
    }

    public TaggedHolder(TransportStreamParser owner) {
        kind = 8;
        secondary = owner;
        // A 4-byte scratch buffer is sized for exactly one PAT program entry.
        primary = new BitReader(new byte[4], 4);
    }

    /**
     * The Handler is kept only when a listener exists, so the post methods send nothing when there
     * is no listener. The getClass call rejects a null Handler paired with a listener.
     */
    public TaggedHolder(Handler handler, AudioEventListener eventListener) {
        kind = 23;
        if (eventListener != null) {
            handler.getClass();
            this.primary = handler;
        } else {
            this.primary = null;
        }

        this.secondary = eventListener;
    }

    public TaggedHolder(Object value) {
        kind = 24;
        primary = value;
        // Records the constructing thread alongside the value.
        secondary = Thread.currentThread();
    }

    public TaggedHolder(RetryScheduler outerClass, com.google.android.gms.internal.atv_ads_framework.m1 eventBus) {
        kind = 15;
        Checks.checkNotNullParameter(eventBus, "retryEventBus");
        secondary = outerClass;
        primary = eventBus;
    }

    public TaggedHolder(WorkProcessor processor, WorkTaskExecutor taskExecutor) {
        kind = 17;
        Checks.checkNotNullParameter(processor, "processor");
        Checks.checkNotNullParameter(taskExecutor, "workTaskExecutor");
        primary = processor;
        secondary = taskExecutor;
    }

    public TaggedHolder(signatures.SignatureEnhancementBuilder database, String name) {
        kind = 26;
        Checks.checkNotNullParameter(name, "className");
        secondary = database;
        primary = name;
    }

    /**
     * The slots match openDatabase: the wrapped driver goes in primary and the shared open state
     * in secondary.
     */
    public TaggedHolder(androidx.room.DatabaseOpenState configuration, SqlDriver callback) {
        kind = 2;
        Checks.checkNotNullParameter(callback, "actual");
        secondary = configuration;
        primary = callback;
    }

    /**
     * For each flag set in the packet, in flag order, copies the EventTime stored under that key.
     * A flag with no entry in sparseArray fails the getClass null check.
     */
    public TaggedHolder(Flags packet, SparseArray sparseArray) {
        kind = 1;
        primary = packet;
        SparseBooleanArray flags = packet.flags;
        secondary = new SparseArray(flags.size());

        for (int i = 0; i < flags.size(); ++i) {
            int key = packet.flagAt(i);
            EventTime eventFlag = (EventTime) sparseArray.get(key);
            eventFlag.getClass();
            ((SparseArray)secondary).append(key, eventFlag);
        }
    }

    /**
     * primary keeps the iterator over the extension entries, and secondary holds the first entry
     * not yet written. With no extensions, secondary stays null and writeFieldsUpTo writes
     * nothing.
     */
    public TaggedHolder(ExtendableMessage messageLite) {
        kind = 11;
        Iterator iterator = ((p6)messageLite.extensions.fields.entrySet()).iterator();
        this.primary = iterator;

        if (iterator.hasNext()) {
            this.secondary = iterator.next();
        }
    }

    // Lets checked exceptions pass through methods that do not declare them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is rethrown as it is. The
        // RuntimeException return type only lets callers write throw sneakyThrow(...); the method
        // never returns.
        throw (T) thrown;
    }

}
