/*
 * Robolectric tests of UI library classes: swipe-to-dismiss, hide-on-scroll, theme overlay
 * wrapping, the webkit darkening check, step notifications, a diff feeding an adapter, insets, a
 * menu callback, lifecycle dispatch and work listeners. parentWith puts a 200×100 child inside a
 * CoordinatorLayout set as a real activity's 600×400 content, so layout, posted frames and
 * animators run. idle advances the main looper 16 ms per frame, and drag sends timed touch
 * sequences whose spacing sets the fling speed. ProxyAdapter, built with 0 around different
 * targets (a message listener, an adapter, a layout, a menu view), is driven through the callback
 * each test calls.
 */
package com.pelmenix.launcher.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.ActionMenuView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.webkit.WebMessageCompat;
import androidx.webkit.WebViewCompat;
import app.compat.ProxyAdapter;
import app.activity.ObserverTarget;
import app.core.ComponentHost;
import app.dispatch.DispatchRunnable;
import app.work.WorkProcessor;
import androidx.lifecycle.Lifecycle;
import androidx.work.impl.model.WorkGenerationalId;
import androidx.core.view.ViewCompat;

import app.behavior.TouchExplorationListener;
import app.compat.AlgorithmicDarkeningFeature;
import app.dispatch.TypedHandler;
import app.steps.Step;
import app.steps.StepCallbacks;
import app.theme.ThemeOverlayUtils;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.behavior.HideViewOnScrollBehavior;
import com.pelmenix.launcher.R;

import java.lang.reflect.InvocationHandler;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import swipe.SwipeDismissBehavior;

/**
 * The AndroidX UI copies: Material behaviors, theme overlay, webkit darkening, step
 * notifications.
 */
@RunWith(RobolectricTestRunner.class)
public class MaterialCopiesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The child's fixed 200×100 size and the margin on every side are what the exact offsets
     * asserted later are computed from.
     */
    private CoordinatorLayout parentWith(View child, CoordinatorLayout.Behavior<?> behavior, int margin) {
        CoordinatorLayout parent = new CoordinatorLayout(app);
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(200, 100);
        params.setMargins(margin, margin, margin, margin);
        params.setBehavior(behavior);
        parent.addView(child, params);
        // Attached to a window, so posted frames and animators run.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(parent, new ViewGroup.LayoutParams(600, 400));
        // One frame lets the first layout pass finish before the caller touches the views.
        idle(1);
        return parent;
    }

    private static void idle(int frames) {
        for (int i = 0; i < frames; i++) {
            // idleFor moves the clock forward, so delayed posts and animator frames due in that
            // time run. 60 frames is about 960 ms.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
        }
    }

    /** Drags the child from x=50 by dx in steps spaced stepMs apart, then lifts the finger. */
    private static void drag(CoordinatorLayout parent, int dx, long stepMs) {
        // Event times come from uptime, so speed follows from stepMs. dx=60 with stepMs=5 moves x
        // through 65, 80, 95 and 110 over 20 ms (about 3000 px/s); stepMs=1000 moves the same
        // distance over 4 s.
        long t0 = SystemClock.uptimeMillis();
        float x = 50;
        parent.dispatchTouchEvent(MotionEvent.obtain(t0, t0, MotionEvent.ACTION_DOWN, x, 50, 0));
        for (int i = 1; i <= 4; i++) {
            parent.dispatchTouchEvent(MotionEvent.obtain(t0, t0 + i * stepMs, MotionEvent.ACTION_MOVE, x + dx * i / 4f, 50, 0));
        }
        parent.dispatchTouchEvent(MotionEvent.obtain(t0, t0 + 5 * stepMs, MotionEvent.ACTION_UP, x + dx, 50, 0));
    }

    /**
     * One swipe-dismiss scenario: a behavior with the given direction on a fresh child, and a list
     * of the views the listener was told were dismissed.
     */
    private static final class Swipe {
        final View child;
        final CoordinatorLayout parent;
        final List<View> dismissed = new ArrayList<>();

        Swipe(MaterialCopiesTest test, int direction) {
            SwipeDismissBehavior<View> behavior = new SwipeDismissBehavior<>();
            behavior.setSwipeDirection(direction);
            // The listener is Material's interface, which the behavior class used here accepts.
            behavior.setListener(new com.google.android.material.behavior.SwipeDismissBehavior.OnDismissListener() {
                @Override
                public void onDismiss(View view) {
                    dismissed.add(view);
                }

                @Override
                public void onDragStateChanged(int state) {
                }
            });
            child = new View(test.app);
            parent = test.parentWith(child, behavior, 0);
        }
    }

    @Test
    public void swipeDismissCallbackSettlesOrDismissesByVelocity() {
        // A fast fling to the right dismisses: the view slides one width off and the listener hears it.
        Swipe fling = new Swipe(this, SwipeDismissBehavior.SWIPE_DIRECTION_ANY);
        drag(fling.parent, 60, 5);
        idle(60);
        assertEquals(List.of(fling.child), fling.dismissed);
        // Left 200 equals the child's width, so it ended exactly one width off, and fully
        // transparent.
        assertEquals(200, fling.child.getLeft());
        assertEquals(0.0f, fling.child.getAlpha(), 0.0f);

        // A slow drag shorter than half the width settles back home without dismissing.
        Swipe slow = new Swipe(this, SwipeDismissBehavior.SWIPE_DIRECTION_ANY);
        // 60 px is under half the 200 px width, and at this speed no fling counts either.
        drag(slow.parent, 60, 1000);
        idle(60);
        assertTrue(slow.dismissed.isEmpty());
        assertEquals(0, slow.child.getLeft());
        assertEquals(1.0f, slow.child.getAlpha(), 0.0f);

        // Start-to-end only: a fast fling to the left is held at the start and settles back.
        Swipe wrongWay = new Swipe(this, SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END);
        // With start-to-end only, a leftward drag is not followed, so the child stays at left 0.
        drag(wrongWay.parent, -60, 5);
        idle(60);
        assertTrue(wrongWay.dismissed.isEmpty());
        assertEquals(0, wrongWay.child.getLeft());

        // Dragged to the edge and let go there: nothing is left to settle, and the listener hears of it.
        Swipe toEdge = new Swipe(this, SwipeDismissBehavior.SWIPE_DIRECTION_ANY);
        // Dragging 250 px slowly still leaves the child at left 200, its full width off, and the
        // listener reports it dismissed.
        drag(toEdge.parent, 250, 1000);
        idle(60);
        assertEquals(200, toEdge.child.getLeft());
        assertEquals(List.of(toEdge.child), toEdge.dismissed);
    }

    @Test
    public void aPostedWebMessageReachesTheListenerWithItsPorts() {
        // The web-side objects are InvocationHandlers. The message handler answers getPorts with a
        // one-port array and every other call with "hello".
        InvocationHandler port = (proxy, method, args) -> null;
        InvocationHandler message = (proxy, method, args) -> method.getName().equals("getPorts") ? new InvocationHandler[]{port} : "hello";
        // The reply proxy runs the Callable it is given as its first argument and returns its
        // result.
        InvocationHandler replyProxy = (proxy, method, args) -> ((Callable<?>) args[0]).call();
        List<WebMessageCompat> heard = new ArrayList<>();
        WebViewCompat.WebMessageListener listener = (view, posted, origin, mainFrame, reply) -> heard.add(posted);
        // No WebView is needed; the message, origin and reply proxy are enough for onPostMessage
        // to wrap the message for the listener.
        new ProxyAdapter(listener, 0).onPostMessage(null, message, Uri.parse("https://page.example"), true, replyProxy);
        assertEquals("hello", heard.get(0).getData());
        // The page's port comes with the message, so the listener can answer through it.
        assertEquals(1, heard.get(0).getPorts().length);
        assertSame(port, heard.get(0).getPorts()[0].getInvocationHandler());
    }

    @Test
    public void hideOnScrollSlidesByEdgeAndComesBackUnderTouchExploration() {
        // Bottom edge: height 100 plus bottom margin 16 down; scrolling up brings it back.
        View bottom = new View(app);
        HideViewOnScrollBehavior<View> bottomBehavior = new HideViewOnScrollBehavior<>(HideViewOnScrollBehavior.EDGE_BOTTOM);
        CoordinatorLayout parent = parentWith(bottom, bottomBehavior, 16);
        // Nested scrolling is accepted on the vertical axis.
        assertTrue(bottomBehavior.onStartNestedScroll(parent, bottom, bottom, bottom, ViewCompat.SCROLL_AXIS_VERTICAL, 0));
        // dyConsumed is 10, a downward scroll, which hides the view. Hidden offset = height 100 +
        // bottom margin 16 = 116.
        bottomBehavior.onNestedScroll(parent, bottom, bottom, 0, 10, 0, 0, 0, new int[2]);
        // 40 frames (about 640 ms) leave the slide animation time to finish.
        idle(40);
        assertTrue(bottomBehavior.isScrolledOut());
        assertEquals(116f, bottom.getTranslationY(), 0f);

        // Touch exploration turning on slides the hidden view back in (the behavior's own listener).
        AccessibilityManager manager = (AccessibilityManager) app.getSystemService(Context.ACCESSIBILITY_SERVICE);
        // The shadow's setter notifies registered listeners, and the behavior registered one of
        // its own.
        shadowOf(manager).setTouchExplorationEnabled(true);
        idle(40);
        assertFalse(bottomBehavior.isScrolledOut());
        assertEquals(0f, bottom.getTranslationY(), 0f);
        // Turned off again so the left-edge case below starts without touch exploration.
        shadowOf(manager).setTouchExplorationEnabled(false);

        // Left edge: width 200 plus left margin 16, moved left.
        View left = new View(app);
        HideViewOnScrollBehavior<View> leftBehavior = new HideViewOnScrollBehavior<>(HideViewOnScrollBehavior.EDGE_LEFT);
        CoordinatorLayout leftParent = parentWith(left, leftBehavior, 16);
        // Positive dy hides toward the edge: -(width 200 + margin 16) = -216 on x.
        leftBehavior.onNestedScroll(leftParent, left, left, 0, 10, 0, 0, 0, new int[2]);
        idle(40);
        assertEquals(-216f, left.getTranslationX(), 0f);

        // Kind 0 serves Material's HideBottomViewOnScrollBehavior: only turning exploration on acts.
        View bar = new View(app);
        HideBottomViewOnScrollBehavior<View> barBehavior = new HideBottomViewOnScrollBehavior<>();
        parentWith(bar, barBehavior, 0);
        // slideDown with false sets the hidden state at once, without animating.
        barBehavior.slideDown(bar, false);
        // The listener is built directly so both states can be fed to it. false leaves the bar
        // down; true brings it up.
        TouchExplorationListener listener = new TouchExplorationListener(barBehavior, bar, 0);
        listener.onTouchExplorationStateChanged(false);
        assertTrue(barBehavior.isScrolledDown());
        listener.onTouchExplorationStateChanged(true);
        assertTrue(barBehavior.isScrolledUp());
    }

    @Test
    public void themeOverlayWrapsOnceAndOnlyWhenSet() {
        // An AppCompat theme as the base context the overlay is applied on top of.
        Context themed = new ContextThemeWrapper(app, androidx.appcompat.R.style.Theme_AppCompat);
        AttributeSet withOverlay = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.materialThemeOverlay, "@style/ThemeOverlay.Material3.Dark").build();
        // Returns a ContextThemeWrapper whose theme resource is the overlay named by the
        // attribute.
        Context wrapped = ThemeOverlayUtils.wrap(themed, withOverlay, 0, 0);
        assertNotSame(themed, wrapped);
        assertEquals(R.style.ThemeOverlay_Material3_Dark, ((ContextThemeWrapper) wrapped).getThemeResId());
        // Already wrapped with that overlay: no second wrapper.
        assertSame(wrapped, ThemeOverlayUtils.wrap(wrapped, withOverlay, 0, 0));
        // No overlay attribute: the context comes back as it is.
        assertSame(themed, ThemeOverlayUtils.wrap(themed, Robolectric.buildAttributeSet().build(), 0, 0));
    }

    @Test
    public void algorithmicDarkeningIsAnsweredByTheFrameworkFromApi33() {
        AlgorithmicDarkeningFeature feature = new AlgorithmicDarkeningFeature();
        // API 35: the framework supports it.
        assertTrue(feature.isFrameworkSupported());
        assertTrue(feature.isSupported());
        // No WebView package here lists the feature.
        assertFalse(feature.isWebViewSupported());
    }

    @Test
    public void typedHandlerDispatchesEachStepNotification() {
        List<String> heard = new ArrayList<>();
        // An empty step; only its identity matters, since the callbacks check that the same object
        // was passed.
        Step step = new Step() { };
        StepCallbacks callbacks = new StepCallbacks() {
            @Override
            public void onStarted(Step s) {
                heard.add("started " + (s == step));
            }

            @Override
            public void onProgressed(Step s) {
                heard.add("progressed " + (s == step));
            }

            @Override
            public void onCompleted(Step s) {
                heard.add("completed " + (s == step));
            }

            @Override
            public void onCancelled() {
                heard.add("cancelled");
            }

            @Override
            public void onReset() {
                heard.add("reset");
            }
        };
        // From the assertion: 21 to 24 give started, progressed, completed and cancelled, and 0
        // gives reset, called in that order.
        for (int kind : new int[] {21, 22, 23, 24, 0}) {
            new TypedHandler(kind).dispatch(callbacks, step, false);
        }
        assertEquals(List.of("started true", "progressed true", "completed true", "cancelled", "reset"), heard);
    }

    @Test
    public void listCallbackHandsDiffUpdatesToTheAdapter() {
        List<String> old = List.of("a", "b", "c");
        // a,b,c to a,c,d removes b and adds d. Updates are sent from the end backwards, so the
        // insert at 3 (against a,b,c, giving a,b,c,d) comes before the removal at 1 (giving
        // a,c,d).
        List<String> now = List.of("a", "c", "d");
        List<String> events = new ArrayList<>();
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // No RecyclerView is attached, so no view holder is ever asked for.
                throw new UnsupportedOperationException();
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return now.size();
            }
        };
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                events.add("inserted " + start + " " + count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                events.add("removed " + start + " " + count);
            }
        });
        DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return old.size();
            }

            @Override
            public int getNewListSize() {
                return now.size();
            }

            @Override
            public boolean areItemsTheSame(int o, int n) {
                return old.get(o).equals(now.get(n));
            }

            @Override
            public boolean areContentsTheSame(int o, int n) {
                // Contents always match, so no change events are sent, only inserts and removals.
                return true;
            }
        }).dispatchUpdatesTo(new ProxyAdapter(adapter, 0));
        assertEquals(List.of("inserted 3 1", "removed 1 1"), events);
    }

    @Test
    public void coordinatorInsetsListenerKeepsNewInsetsOnly() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CoordinatorLayout layout = new CoordinatorLayout(activity);
        WindowInsetsCompat insets = new WindowInsetsCompat.Builder()
                .setSystemWindowInsets(Insets.of(0, 24, 0, 0)).build();
        ProxyAdapter listener = new ProxyAdapter(layout, 0);
        // The listener returns the insets it was given and stores them on the layout. The layout
        // draws with a non-empty inset and is set to willNotDraw when the insets are empty.
        assertSame(insets, listener.onApplyWindowInsets(layout, insets));
        assertSame(insets, layout.getLastWindowInsets());
        assertFalse(layout.willNotDraw());
        WindowInsetsCompat none = new WindowInsetsCompat.Builder().build();
        listener.onApplyWindowInsets(layout, none);
        assertSame(none, layout.getLastWindowInsets());
        assertTrue(layout.willNotDraw());
    }

    @Test
    public void actionMenuCallbackAsksTheItemClickListener() {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat);
        ActionMenuView view = new ActionMenuView(context);
        MenuBuilder menu = new MenuBuilder(context);
        android.view.MenuItem item = menu.add(0, 7, 0, "Seven");
        ProxyAdapter callback = new ProxyAdapter(view, 0);
        // With no item click listener set, the callback reports the item as not handled.
        assertFalse(callback.onMenuItemSelected(menu, item));
        // The listener handles only item id 7, which is the one added above.
        view.setOnMenuItemClickListener(clicked -> clicked.getItemId() == 7);
        assertTrue(callback.onMenuItemSelected(menu, item));
    }

    @Test
    public void hostLifecycleEventsReachTheRegisteredTarget() {
        androidx.fragment.app.FragmentActivityHost host = new androidx.fragment.app.FragmentActivityHost();
        List<String> heard = new ArrayList<>();
        ObserverTarget target = (h, event) -> heard.add((h == host) + " " + event);
        // Running it attaches the target to the host's lifecycle, so the next event reaches the
        // target with the host as its source.
        new DispatchRunnable(10, host, target).run();
        host.lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        assertEquals(List.of("true ON_CREATE"), heard);
    }

    @Test
    public void workProcessorTellsEachListenerTheWorkRanWithoutReschedule() {
        WorkProcessor processor = new WorkProcessor();
        List<String> heard = new ArrayList<>();
        // Both listeners are called, in the order they were added.
        processor.addExecutionListener((id, reschedule) -> heard.add(id.getWorkSpecId() + " " + reschedule));
        processor.addExecutionListener((id, reschedule) -> heard.add("second " + id.getGeneration()));
        // Each listener receives the id (spec "w1", generation 2) with reschedule false.
        new DispatchRunnable(28, processor, new WorkGenerationalId("w1", 2)).run();
        assertEquals(List.of("w1 false", "second 2"), heard);
    }
}
