/*
 * Exercises library classes through their public entry points under Robolectric, one scenario per
 * test. A plain Application is configured so that no app startup code runs first. The tests cover
 * reflection callers, visibility ordering, Single delivery and scheduling, a thread pool with
 * named threads, the watchdog timeout, continuation resumption and context combining. Tests that
 * touch global state (Box.shared, the RxJava error handler) put it back before they end.
 */
package com.pelmenix.launcher.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import app.concurrent.DelegatingExecutorService;
import app.concurrent.NamedThreadFactory;
import app.concurrent.PriorityThreadFactory;
import app.reflect.BoundConstructorCaller;
import app.reflect.BoundFieldGetter;
import app.reflect.FieldGetter;
import app.reflect.FieldSetter;
import app.reflect.MapEntryFormatter;
import app.reflect.UnboundConstructorCaller;
import app.reflect.ThrowableSupport;
import app.timeout.WatchedTimeout;
import app.visibility.PackageVisibility;
import app.visibility.ProtectedStaticVisibility;

import continuation.ResumeContinuation;

import disposable.Disposable;

import app.visibility.ProtectedVisibility;

import io.reactivex.plugins.RxJavaPlugins;
import app.visibility.PrivateVisibility;

import java.lang.reflect.Constructor;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import reactive.SingleObserver;

import schedulers.HandlerScheduler;

import single.Single;

/** The library copies (kotlin-reflect, stdlib, RxJava, Glide, okio, coroutines) through their public calls. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KotlinLibCopiesTest {

    /**
     * Fields and the constructor are public because getField and getConstructor only find public
     * members. The static shared field serves the static getter and setter cases.
     */
    public static class Box {
        public static String shared = "s";
        public String text;
        public final Object tag;

        public Box(String text, Object tag) {
            this.text = text;
            this.tag = tag;
        }
    }

    @Test
    public void reflectCallersReadSetAndConstruct() throws Exception {
        Box box = new Box("a", null);
        // With true, the receiver is taken from args[0]; with false, the static field is read with
        // no arguments.
        assertEquals("a", new FieldGetter(Box.class.getField("text"), true).call(new Object[]{box}));
        assertEquals("s", new FieldGetter(Box.class.getField("shared"), false).call(new Object[0]));
        assertEquals("a", new BoundFieldGetter(Box.class.getField("text"), box).call(new Object[0]));

        // The receiver-taking setter gets {receiver, value}; the static one gets just {value}.
        new FieldSetter(Box.class.getField("text"), true, 1).call(new Object[]{box, "b"});
        assertEquals("b", box.text);
        new FieldSetter(Box.class.getField("shared"), false, 0).call(new Object[]{"t"});
        assertEquals("t", Box.shared);
        // The static field is put back, so other tests still read "s".
        Box.shared = "s";
        // A receiver of the wrong type, or no receiver at all, comes out as
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class,
                () -> new FieldSetter(Box.class.getField("text"), true, 1).call(new Object[]{"not a box", "c"}));
        assertThrows(IllegalArgumentException.class,
                () -> new FieldGetter(Box.class.getField("text"), true).call(new Object[0]));

        Constructor<Box> ctor = Box.class.getConstructor(String.class, Object.class);
        // Given the constructor's full parameter list, both arguments are passed through, so tag
        // is 1.
        Box plain = (Box) new UnboundConstructorCaller(ctor, Box.class, null, ctor.getGenericParameterTypes(), 1)
                .call(new Object[]{"p", 1});
        assertEquals(1, plain.tag);
        // Given only the String parameter type and a single argument, tag comes out null.
        Box hidden = (Box) new UnboundConstructorCaller(ctor, Box.class, null, new java.lang.reflect.Type[]{String.class}, 0)
                .call(new Object[]{"h"});
        assertEquals("h", hidden.text);
        assertNull(hidden.tag);
        // The bound value "r" fills the first constructor parameter; with no other arguments, tag
        // is null.
        Box bound = (Box) new BoundConstructorCaller(ctor, "r", 0).call(new Object[0]);
        assertEquals("r", bound.text);
        assertNull(bound.tag);
        // Kind 1: the bound receiver, then every other parameter from args.
        Box boundWithArgs = (Box) new BoundConstructorCaller(ctor, "r", 1).call(new Object[]{2});
        assertEquals("r", boundWithArgs.text);
        assertEquals(2, boundWithArgs.tag);

        // The entry is shown as key=value with the int array's contents listed, not the array's
        // identity string.
        assertEquals("k=[1, 2]", MapEntryFormatter.INSTANCE.invoke(new AbstractMap.SimpleEntry<>("k", new int[]{1, 2})));
    }

    @Test
    public void addSuppressedLookupAddsToAThrowable() throws Exception {
        Exception main = new Exception("main");
        // addSuppressedMethod is a java.lang.reflect.Method, invoked here with the throwable as
        // receiver.
        ThrowableSupport.addSuppressedMethod.invoke(main, new IllegalStateException("second"));
        assertEquals("second", main.getSuppressed()[0].getMessage());
    }

    @Test
    public void javaVisibilitiesCompareAndNormalize() {
        // compareTo returns a boxed Integer, hence Integer.valueOf. Package ranks above private
        // and below protected static, and private ranks below protected.
        assertEquals(Integer.valueOf(0), PackageVisibility.PACKAGE.compareTo(PackageVisibility.PACKAGE));
        assertEquals(Integer.valueOf(1), PackageVisibility.PACKAGE.compareTo(PrivateVisibility.PRIVATE));
        assertEquals(Integer.valueOf(-1), PackageVisibility.PACKAGE.compareTo(ProtectedStaticVisibility.PROTECTED_STATIC));
        assertEquals(Integer.valueOf(-1), PrivateVisibility.PRIVATE.compareTo(ProtectedVisibility.PROTECTED));
        // normalize turns both package and protected static into the PROTECTED singleton itself,
        // as assertSame checks.
        assertSame(ProtectedVisibility.PROTECTED, PackageVisibility.PACKAGE.normalize());
        assertSame(ProtectedVisibility.PROTECTED, ProtectedStaticVisibility.PROTECTED_STATIC.normalize());
        assertEquals("public/*package*/", PackageVisibility.PACKAGE.toString());
    }

    /**
     * Records successes as values and errors as their messages, in arrival order. It keeps the
     * Disposable from onSubscribe, which arrives before the source runs, so a source can dispose
     * its own subscriber mid-emission.
     */
    private static final class Recorder implements SingleObserver {
        final List<Object> events = new ArrayList<>();
        Disposable upstream;

        @Override
        public void onSubscribe(Disposable d) {
            upstream = d;
        }

        @Override
        public void onSuccess(Object value) {
            events.add(value);
        }

        @Override
        public void onError(Throwable error) {
            events.add(error.getMessage());
        }
    }

    @Test
    public void singleCreateDeliversValueOrErrorOnce() {
        List<Throwable> undeliverable = new ArrayList<>();
        // Errors with no subscriber left to receive them go to this handler; reset() below
        // restores the default for later tests.
        RxJavaPlugins.setErrorHandler(undeliverable::add);
        Recorder value = new Recorder();
        Single.create(emitter -> {
            emitter.onSuccess("v");
            emitter.fail(new Exception("late"));
        }).subscribe(value);
        assertEquals(List.of("v"), value.events);
        // The handler receives a wrapper whose cause is the late exception, and the subscriber
        // still saw only "v".
        assertEquals("late", undeliverable.get(0).getCause().getMessage());
        RxJavaPlugins.reset();

        Recorder error = new Recorder();
        Single.create(emitter -> {
            // A throw from the source lambda reaches the subscriber as onError.
            throw new Exception("boom");
        }).subscribe(error);
        assertEquals(List.of("boom"), error.events);

        Recorder disposed = new Recorder();
        Single.create(emitter -> {
            // Disposed before emitting, the later onSuccess is dropped, so the recorder stays
            // empty.
            disposed.upstream.dispose();
            emitter.onSuccess("dropped");
        }).subscribe(disposed);
        assertTrue(disposed.events.isEmpty());
    }

    @Test
    public void subscribeOnRunsTheSourceOnTheHandlerAndDisposeCancels() {
        AtomicReference<Thread> ran = new AtomicReference<>();
        Single source = Single.create(emitter -> {
            ran.set(Thread.currentThread());
            emitter.onSuccess(7);
        });
        Recorder later = new Recorder();
        // subscribeOn posts the subscription to the main-looper handler, so nothing runs until the
        // looper is idled.
        source.subscribeOn(new HandlerScheduler(new Handler(Looper.getMainLooper()))).subscribe(later);
        assertTrue(later.events.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(7), later.events);
        assertSame(Looper.getMainLooper().getThread(), ran.get());

        Recorder cancelled = new Recorder();
        source.subscribeOn(new HandlerScheduler(new Handler(Looper.getMainLooper()))).subscribe(cancelled);
        // Disposing before the posted work runs means no event reaches the observer once the
        // looper drains.
        cancelled.upstream.dispose();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cancelled.events.isEmpty());
    }

    @Test
    public void glideExecutorRunsTasksOnNamedThreadsAndSurvivesThrows() throws Exception {
        // A one-thread pool whose factory names threads glide-source-thread-N, where N counts the
        // threads it has created.
        DelegatingExecutorService executor = new DelegatingExecutorService(new ThreadPoolExecutor(1, 1,
                DelegatingExecutorService.KEEP_ALIVE_MILLIS, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(),
                new NamedThreadFactory(new PriorityThreadFactory(), "source", false)));
        assertEquals("glide-source-thread-0", executor.submit(() -> Thread.currentThread().getName()).get());
        // execute rather than submit, so the exception escapes the task instead of being captured
        // in a Future.
        executor.execute(() -> {
            throw new IllegalStateException("task fails");
        });
        // The throw ends that worker (the pool starts the next numbered thread) and goes to the log.
        assertEquals("glide-source-thread-1", executor.submit(() -> Thread.currentThread().getName()).get());
        // Once closed, the executor reports itself terminated.
        executor.close();
        assertTrue(executor.isTerminated());
        // The log entry is written on the dying worker, possibly after the next submit returned,
        // so this polls up to 100 times 10 ms before reading it.
        for (int i = 0; i < 100 && ShadowLog.getLogsForTag("GlideExecutor").isEmpty(); i++) {
            Thread.sleep(10);
        }
        assertEquals("task fails", ShadowLog.getLogsForTag("GlideExecutor").get(0).throwable.getMessage());
    }

    @Test
    public void okioWatchdogTimesOutUnlessExitedFirst() throws Exception {
        CountDownLatch fired = new CountDownLatch(1);
        AtomicReference<String> thread = new AtomicReference<>();
        // The callback runs on the watchdog thread when the deadline passes before exit().
        WatchedTimeout slow = new WatchedTimeout(() -> {
            thread.set(Thread.currentThread().getName());
            fired.countDown();
        });
        WatchedTimeout quick = new WatchedTimeout(() -> {
            throw new AssertionError("exited before its deadline");
        });
        // quick gets 5 s and slow gets 20 ms, so slow's deadline comes first even though quick was
        // entered first.
        quick.enter(TimeUnit.SECONDS.toNanos(5));
        slow.enter(TimeUnit.MILLISECONDS.toNanos(20));
        assertTrue(fired.await(2, TimeUnit.SECONDS));
        assertEquals("Okio Watchdog", thread.get());
        // exit() answers whether the deadline passed: true for slow, which fired, and false for
        // quick. Exiting quick before its 5 s keeps its throwing callback from ever running.
        assertTrue(slow.exit());
        assertFalse(quick.exit());
    }

    @Test
    public void resumeContinuationReentersItsOwnerAndCompletes() {
        AtomicReference<Object> done = new AtomicReference<>();
        // Stores whatever the chain finally resumes it with, a value or a failure result.
        Continuation<Object> completion = new Continuation<Object>() {
            @Override
            public CoroutineContext getContext() {
                return EmptyCoroutineContext.INSTANCE;
            }

            @Override
            public void resumeWith(Object result) {
                done.set(result);
            }
        };
        // invokeSuspend hands its input straight back, so the completion receives exactly what the
        // frame produced.
        base.ContinuationFrame caller = new base.ContinuationFrame(completion) {
            @Override
            public Object invokeSuspend(Object result) {
                return result;
            }
        };
        // The lambda reads the frame's result field, which holds the value passed to resumeWith
        // ("x" gives "resumed x").
        ResumeContinuation frame = new ResumeContinuation(
                (arg, cont) -> "resumed " + ((ResumeContinuation) cont).result, caller);
        frame.resumeWith("x");
        assertEquals("resumed x", done.get());
        // A negative label marks the frame as finished.
        assertTrue(frame.label < 0);

        // A throw inside the lambda reaches the completion as a failure result, and throwOnFailure
        // then rethrows it.
        new ResumeContinuation((arg, cont) -> {
            throw new IllegalStateException("no");
        }, caller).resumeWith("y");
        Object failure = done.get();
        assertThrows(IllegalStateException.class, () -> ResultKt.throwOnFailure(failure));
    }

    /**
     * A context element keyed by a string, so two instances made with the same string collide.
     */
    private static final class Named implements coroutines.CoroutineElement {
        final String key;

        Named(String key) {
            this.key = key;
        }

        @Override
        public Object getKey() {
            return key;
        }
    }

    /** KoinDefinitionDispatcher 27 (CoroutineContext.plus): same key replaces, the interceptor stays outermost. */
    @Test
    public void contextPlusReplacesByKeyAndKeepsTheInterceptorLast() {
        coroutines.ContextElement interceptor = new coroutines.ContextElement() {
        };
        Named a = new Named("a");
        Named b = new Named("b");
        Named newA = new Named("a");
        // Builds the chain interceptor + a + b + newA, where newA shares a's key.
        coroutines.CoroutineContextCore context = interceptor.plus(a).plus(b).plus(newA);
        // The later element with key "a" replaced the earlier one.
        assertSame(newA, context.get("a"));
        assertSame(b, context.get("b"));
        // The outermost combined node's element is the interceptor, even though it was added
        // first.
        assertSame(interceptor, ((coroutines.CombinedContext) context).element);
        // With both keys removed, what is left is the interceptor alone, not a combined context.
        assertSame(interceptor, context.minusKey("a").minusKey("b"));
    }
}
