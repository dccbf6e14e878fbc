package app.compat;

import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.c1_2;
import androidx.appcompat.widget.f3;
import androidx.appcompat.widget.r_2;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.r0_2;
import androidx.leanback.widget.GridLayoutManager;
import androidx.leanback.widget.l0;
import androidx.leanback.widget.x0;
import androidx.leanback.widget.y0_2;
import androidx.recyclerview.widget.b2_2;
import androidx.recyclerview.widget.t0_2;

import gass.RetrofitBuilder;

import annotations.AnnotationSet;

import audio.AudioEventTask;
import audio.AudioRenderer;

import basics.UnitValue;

import builders.BuiltDescriptor;

import checks.Checks;

import config.MapSource;

import coordinator.ChildParams;

import declarations.ClassDeclaration;
import declarations.ConstructorDeclaration;
import declarations.GetterDeclaration;
import declarations.ModuleDeclaration;
import declarations.PackageDeclaration;
import declarations.PropertyDeclaration;
import declarations.ReceiverDeclaration;
import declarations.ScriptDeclaration;
import declarations.SetterDeclaration;
import declarations.TypeParameterDeclaration;
import declarations.ValueParameterDeclaration;

import delegates.LazyValues;

import descriptors.Copyable;
import descriptors.CopyBuilder;
import descriptors.DeclarationOwner;
import descriptors.DeclarationVisitor;
import descriptors.FunctionDeclaration;
import descriptors.Visibility;

import app.dispatch2.TaggedHolder;

import holders.KindHolder;

import java.lang.reflect.InvocationHandler;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import logging.Logger;

import media.SegmentLocation;

import menu.MenuCallback;
import menu.MenuModel;
import menu.PresenterCallback;
import menu.SubMenuModel;

import naming.Name;

import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface;
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface;

import proxies.DoubleUtils;

import reflection.DeclarationContainer;
import reflection.FunctionRef;
import reflection.MutablePropertyRef0;
import reflection.MutablePropertyRef1;
import reflection.MutablePropertyRef2;
import reflection.PropertyRef0;
import reflection.PropertyRef1;
import reflection.PropertyRef2;
import reflection.ReflectionError;

import replies.PeerFactory;

import scopes.ScopeMap;

import segments.SegmentIndex;

import symbols.VariableSymbol;

import types.TypeRef;

import viewcompat.HttpClientBuilder;
import viewcompat.Insets;
import viewcompat.InsetsImpl;
import viewcompat.InsetsListener;

import webview.MessageData;
import webview.MessageListener;

// Multi-purpose adapter; kind tells which role the wrapped object plays.
public class ProxyAdapter implements WebMessageListenerBoundaryInterface, Copyable, CopyBuilder, PresenterCallback, MenuCallback, c1_2, l0, androidx.recyclerview.widget.l0, InsetsListener, DeclarationVisitor, com.google.android.material.button.b_2, SegmentIndex {

    /**
     * Only toString branches on kind (case 3). The constructors fix kind to 25 or 17, or take it
     * from the caller.
     */
    public final int kind;
    public Object wrapped;
    public ProxyAdapter(Object wrapped, int kind) {
            this.kind = kind;

        this.wrapped = wrapped;
    }

    /**
     * The values are copied before being made unmodifiable, so later changes to source.values do
     * not show through.
     */
    public ProxyAdapter(MapSource source) {
        kind = 25;
        wrapped = Collections.unmodifiableMap(new HashMap(source.values));
    }

    /**
     * wrapped stays null, so any role method that dereferences it throws NullPointerException.
     */
    public ProxyAdapter(int kind, boolean _anonymous) {
        this.kind = kind;

    }

    @Override
    public Insets onApplyInsets(View view, Insets insets) {
        InsetsImpl impl = insets.impl;
        CoordinatorLayout layout = (CoordinatorLayout) wrapped;
        // Work is done only when the insets differ from those stored in L, so repeated identical
        // dispatches skip the relayout.
        if (!Objects.equals(layout.L, insets)) {
            layout.L = insets;
            boolean hasInset = insets.topInset() > 0;
            layout.M = hasInset;
            // The view draws when there is a top inset or a background.
            layout.setWillNotDraw(!hasInset && layout.getBackground() == null);
            if (!impl.isConsumed()) {
                int childCount = layout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = layout.getChildAt(i);
                    WeakHashMap viewMap = HttpClientBuilder.viewMap;
                    // The loop only stops early once impl reports consumed.
                    if (childAt.getFitsSystemWindows() && ((ChildParams) childAt.getLayoutParams()).behavior != null && impl.isConsumed()) {
                        break;
                    }
                }
            }
            layout.requestLayout();
        }
        return insets;
    }

    @Override
    public Object visitModule(Object data, ModuleDeclaration module) {
        return null;
    }

    @Override
    public long segmentNumForTime(long time, long duration) {
        return 0;
    }

    @Override
    public CopyBuilder setHiddenForResolution() {
        return this;
    }

    @Override
    public boolean onMenuItemSelected(MenuModel menu, MenuItem menuItem) {
        // Without a listener, the selection is reported as not handled.
        r_2 listener = ((ActionMenuView) wrapped).a0;
        if (listener != null) {
            // Iterating a CopyOnWriteArrayList walks a snapshot, so providers added or removed
            // during the loop do not disturb it. The first provider whose check passes ends the
            // search with true.
            for (r0_2 provider : (CopyOnWriteArrayList<r0_2>) ((f3) listener).y.h0.A) {
                if (provider.a.p()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void F(int position, int count) {
        ((t0_2) wrapped).a.f(position, count);
    }

    @Override
    public void G(int value) {
    }

    @Override
    public Object visitTypeParameter(TypeParameterDeclaration typeParameter, Object data) {
        return null;
    }

    @Override
    public Object visitGetter(GetterDeclaration getter, Object data) {
        return visitFunction(getter, data);
    }

    @Override
    public CopyBuilder setHiddenToOvercomeClash() {
        return this;
    }

    @Override
    public CopyBuilder setVisibility(Visibility visibility) {
        Checks.requireNotNull(visibility, "visibility");
        return this;
    }

    @Override
    public CopyBuilder setDropOriginal() {
        return this;
    }

    @Override
    public Object visitReceiver(ReceiverDeclaration receiver, Object data) {
        return null;
    }

    @Override
    public boolean isExplicit() {
        return true;
    }

    @Override
    public long firstSegmentNum() {
        return 0;
    }

    @Override
    public void Q(int value) {
    }

    @Override
    public CopyBuilder setModality(int modality) {
        com.google.android.material.datepicker.k_2.m(modality, "modality");
        return this;
    }

    @Override
    public long segmentCount(long duration) {
        // This index describes one segment covering the whole duration: count 1, first number 0,
        // start time 0, duration equal to the full duration, and every location is wrapped.
        return 1;
    }

    @Override
    public long availableSegmentCount(long time, long duration) {
        return 1;
    }

    @Override
    public void U(int index, float offset) {
    }

    @Override
    public CopyBuilder setReturnType(TypeRef type) {
        Checks.requireNotNull(type, "type");
        return this;
    }

    @Override
    public CopyBuilder setOwner(DeclarationOwner owner) {
        Checks.requireNotNull(owner, "owner");
        return this;
    }

    @Override
    public Object visitFunction(FunctionDeclaration function, Object obj) {
        // data must be a UnitValue, or the cast throws ClassCastException. Getters, setters and
        // constructors all arrive here and get a FunctionRef bound to wrapped.
        UnitValue unit = (UnitValue) obj;
        return new FunctionRef((DeclarationContainer) wrapped, function);
    }

    @Override
    public CopyBuilder setPreserveSource() {
        return this;
    }

    @Override
    public Object visitClass(ClassDeclaration classDeclaration, Object data) {
        return null;
    }

    @Override
    public void onCloseMenu(MenuModel menu, boolean allMenusClosing) {
        // Closing a submenu first closes its whole root menu, passing false, and then tells the
        // presenter's callback.
        if (menu instanceof SubMenuModel) {
            ((SubMenuModel) menu).parentMenu.getRootMenu().close(false);
        }
        PresenterCallback callback = ((androidx.appcompat.widget.n_2) wrapped).C;
        if (callback != null) {
            callback.onCloseMenu(menu, allMenusClosing);
        }
    }

    /**
     * The role's methods cast wrapped to the type they need, so calling a method from a different
     * role throws ClassCastException. Integer.MIN_VALUE or MAX_VALUE as totalSize means no edge
     * was given, so a size from the main axis replaces it before any edge is computed.
     */
    public void positionChild(Object obj, int idx, int start, int end, int totalSize) {
        GridLayoutManager layout = (GridLayoutManager) wrapped;
        RetrofitBuilder alignments = layout.X;
        View view = (View) obj;
        // an unbounded edge is taken from the main axis
        if (totalSize == Integer.MIN_VALUE || totalSize == Integer.MAX_VALUE) {
            if (!layout.V.c) {
                totalSize = ((y0_2) alignments.mainAxis).j;
            } else {
                y0_2 axis = (y0_2) alignments.mainAxis;
                totalSize = axis.i - axis.k;
            }
        }
        int height;
        int otherEdge;
        // When V.c is false, totalSize is a size and becomes the far edge. Otherwise it already is
        // the far edge and height is the difference. Example: start 10, totalSize 40 gives edges
        // 10..50 and height 40, or edges 10..40 and height 30.
        if (!layout.V.c) {
            otherEdge = start + totalSize;
            height = totalSize;
            totalSize = otherEdge;
        } else {
            height = totalSize - start;
        }
        int rowOffset = layout.b1(end) + ((y0_2) alignments.crossAxis).j;
        int rowStart = rowOffset - layout.J;
        x0 savedStates = layout.c0;
        // Saved hierarchy state is keyed by the item index as a decimal string, e.g. "7". It is
        // restored before layout.g1 runs, so the view lays out with its restored state.
        if (((b2_2) savedStates.A) != null) {
            String key = Integer.toString(idx);
            SparseArray sparseArray = (SparseArray) ((b2_2) savedStates.A).n(key);
            if (sparseArray != null) {
                view.restoreHierarchyState(sparseArray);
            }
        }
        layout.g1(view, end, height, totalSize, rowStart);
        if (!layout.v.g) {
            layout.C1();
        }
        if ((layout.C & 3) != 1) {
            androidx.leanback.widget.o_2 focusTask = layout.G;
            if (focusTask != null) {
                GridLayoutManager owner = focusTask.u;
                if (focusTask.s) {
                    int pending = focusTask.t;
                    if (pending != 0) {
                        focusTask.t = owner.m1(pending, true);
                    }
                }
                int remaining = focusTask.t;
                // While moves are still pending and the owner checks hold, this returns before
                // focusTask.a is set. A zero count always falls through to set it and call k().
                if (remaining != 0 && ((remaining <= 0 || !owner.e1()) && (focusTask.t >= 0 || (owner.H() != 0 && owner.r.H(0) == null)))) {
                    return;
                }
                focusTask.a = owner.E;
                focusTask.k();
            }
        }
    }

    @Override
    public long segmentStartTime(long segmentNum) {
        return 0;
    }

    /**
     * position is offset by layout.w to get the index into B. out[0] always receives the view,
     * even when the check below skips attaching it. The return is Y0 of the view when s == 0,
     * otherwise X0.
     */
    public int attachChild(int position, boolean append, Object[] out, boolean disappearing) {
        GridLayoutManager layout = (GridLayoutManager) wrapped;
        int index = position - layout.w;
        View view = layout.B.d(index);
        androidx.leanback.widget.n_2 layoutParams = (androidx.leanback.widget.n_2) view.getLayoutParams();
        layout.r.K(view);
        layoutParams.getClass();
        if (!((androidx.leanback.widget.n_2) view.getLayoutParams()).a.i()) {
            if (!disappearing) {
                // Index -1 appends and 0 prepends. The boolean passed on follows disappearing.
                if (append) {
                    layout.b(view, -1, false);
                } else {
                    layout.b(view, 0, false);
                }
            } else if (append) {
                layout.b(view, -1, true);
            } else {
                layout.b(view, 0, true);
            }
            int visibility = layout.I;
            // -1 means no override. Any other value is forced onto every attached child.
            if (visibility != -1) {
                view.setVisibility(visibility);
            }
            androidx.leanback.widget.o_2 focusTask = layout.G;
            if (focusTask != null) {
                GridLayoutManager owner = focusTask.u;
                if (!focusTask.s) {
                    int remaining = focusTask.t;
                    if (remaining != 0) {
                        // Starts one step of T from E, in the direction of the pending count's
                        // sign.
                        int nextPosition = owner.E + (remaining > 0 ? owner.T : -owner.T);
                        View focusView = null;
                        // walk in the pending direction until the moves run out
                        while (true) {
                            remaining = focusTask.t;
                            if (remaining == 0) {
                                break;
                            }
                            View candidate = focusTask.b.L.s(nextPosition);
                            if (candidate == null) {
                                break;
                            }
                            // Only a visible candidate (and a focusable one when owner.R() holds)
                            // uses up a move. Other candidates are stepped over. Example: t = 2, E
                            // = 5, T = 1, both 6 and 7 visible: E ends at 7 and t at 0. The walk
                            // also stops at the first position with no view.
                            if (candidate.getVisibility() == 0 && (!owner.R() || candidate.hasFocusable())) {
                                owner.E = nextPosition;
                                focusView = candidate;
                                if (remaining > 0) {
                                    focusTask.t = remaining - 1;
                                } else {
                                    focusTask.t = remaining + 1;
                                }
                            }
                            if (focusTask.t > 0) {
                                nextPosition += owner.T;
                            } else {
                                nextPosition -= owner.T;
                            }
                        }
                        if (focusView != null && owner.R()) {
                            // Bit 32 of C is set only while requestFocus() runs and is cleared
                            // right after.
                            owner.C |= 32;
                            focusView.requestFocus();
                            owner.C &= -33;
                        }
                    }
                }
            }
            if (view.findFocus() != null) {
                ((androidx.leanback.widget.n_2) view.getLayoutParams()).getClass();
            }
            int flags = layout.C;
            // When the low two bits of C are not 1, T0() runs only for position E with no focus
            // task pending. Otherwise, unless bit 4 is set, bit 16 lets E move forward to the
            // first focusable view at or after it, and then bit 16 is cleared.
            if ((flags & 3) != 1) {
                if (position == layout.E && layout.G == null) {
                    layout.T0();
                }
            } else if ((flags & 4) == 0) {
                if ((flags & 16) != 0 || position != layout.E) {
                    if ((flags & 16) != 0 && position >= layout.E && view.hasFocusable()) {
                        layout.E = position;
                        layout.C &= -17;
                        layout.T0();
                    }
                } else {
                    layout.T0();
                }
            }
            layout.i1(view);
        }
        out[0] = view;
        if (layout.s == 0) {
            return GridLayoutManager.Y0(view);
        }
        return GridLayoutManager.X0(view);
    }

    @Override
    public FunctionDeclaration build() {
        // The setters in this role only check non-null arguments and return this, so build() hands
        // back wrapped as it is.
        return (BuiltDescriptor) wrapped;
    }

    @Override
    public Object visitScript(ScriptDeclaration script, Object data) {
        return null;
    }

    public int getItemCount() {
        GridLayoutManager layout = (GridLayoutManager) wrapped;
        // Item count is the count from v plus the offset w, matching the offset subtracted from
        // positions elsewhere.
        return layout.v.b() + layout.w;
    }

    @Override
    public Object visitPackage(PackageDeclaration packageDeclaration, Object data) {
        return null;
    }

    public int getChildEnd(int position) {
        GridLayoutManager layout = (GridLayoutManager) wrapped;
        View child = layout.s(position - layout.w);
        // Bit 262144 (1 << 18) of C selects which of t's two measurements is returned.
        if ((layout.C & 262144) != 0) {
            return layout.t.b(child);
        }
        return layout.t.e(child);
    }

    @Override
    public CopyBuilder setDispatchReceiver(ReceiverDeclaration receiver) {
        return this;
    }

    public int getChildSize(int position) {
        GridLayoutManager layout = (GridLayoutManager) wrapped;
        View child = layout.s(position - layout.w);
        // The static Rect f0 is reused on every call. The result is its width when s == 0 and its
        // height otherwise.
        Rect rect = GridLayoutManager.f0;
        layout.B(child, rect);
        if (layout.s == 0) {
            return rect.width();
        }
        return rect.height();
    }

    @Override
    public Object visitProperty(PropertyDeclaration property, Object obj) {
        UnitValue unit = (UnitValue) obj;
        DeclarationContainer container = (DeclarationContainer) wrapped;
        Checks.requireNotNull(property, "descriptor");
        // number of receivers picks the reference arity
        int receivers = (property.dispatchReceiver != null ? 1 : 0) + (property.extensionReceiver != null ? 1 : 0);
        if (property.mutable) {
            if (receivers == 0) {
                return new MutablePropertyRef0(container, property);
            }
            if (receivers == 1) {
                return new MutablePropertyRef1(container, property);
            }
            if (receivers == 2) {
                return new MutablePropertyRef2(container, property);
            }
        } else {
            if (receivers == 0) {
                return new PropertyRef0(container, property);
            }
            if (receivers == 1) {
                return new PropertyRef1(container, property);
            }
            if (receivers == 2) {
                return new PropertyRef2(container, property);
            }
        }
        throw new ReflectionError("Unsupported property: " + property);
    }

    public void onAudioSinkError(Exception exc) {
        Logger.logError("MediaCodecAudioRenderer", "Audio sink error", exc);
        TaggedHolder dispatcher = ((AudioRenderer) wrapped).eventDispatcher;
        Handler handler = (Handler) dispatcher.primary;
        // When the dispatcher has no handler, the error is only logged.
        if (handler != null) {
            handler.post(new AudioEventTask(dispatcher, exc, 1));
        }
    }


    @Override
    public Object visitConstructor(ConstructorDeclaration constructor, Object data) {
        return visitFunction(constructor, data);
    }

    public void recycleChild(int idx) {
        GridLayoutManager layout = (GridLayoutManager) wrapped;
        View child = layout.s(idx - layout.w);
        // The low two bits of C equal to 1 select D0 with the view's position from a.o. Otherwise
        // x0 is used.
        if ((layout.C & 3) == 1) {
            layout.D0(layout.B, layout.a.o(child), child);
        } else {
            layout.x0(child, layout.B);
        }
    }

    @Override
    public String[] getSupportedFeatures() {
        // Only the web message listener feature is reported.
        return new String[]{"WEB_MESSAGE_LISTENER"};
    }

    @Override
    public long segmentDuration(long segmentNum, long duration) {
        return duration;
    }

    @Override
    public CopyBuilder setValueParameters(List list) {
        return this;
    }

    @Override
    public void j(Object payload, int position, int count) {
        ((t0_2) wrapped).a.d(payload, position, count);
    }

    @Override
    public void k(int position, int count) {
        ((t0_2) wrapped).a.c(position, count);
    }

    @Override
    public long firstAvailableSegmentNum(long time, long duration) {
        return 0;
    }

    @Override
    public CopyBuilder setAdditionalAnnotations(AnnotationSet additionalAnnotations) {
        Checks.requireNotNull(additionalAnnotations, "additionalAnnotations");
        return this;
    }

    @Override
    public void onMenuModeChange(MenuModel menu) {
        f3 callback = ((ActionMenuView) wrapped).S;
        if (callback != null) {
            callback.n(menu);
        }
    }

    @Override
    public long nextSegmentAvailableTime(long time, long duration) {
        // Returns Long.MIN_VALUE + 1 for every input.
        return -9223372036854775807L;
    }

    /**
     * Ports are wrapped in the same order as the incoming array, so index i of portHolders matches
     * index i of getPorts(). A message with zero ports gives an empty array.
     */
    @Override
    public void onPostMessage(WebView webView, InvocationHandler invocationHandler, Uri uri, boolean mainFrame, InvocationHandler invocationHandler2) {
        WebMessageBoundaryInterface webMessageBoundaryInterface = (WebMessageBoundaryInterface) DoubleUtils.proxyFor(WebMessageBoundaryInterface.class, invocationHandler);
        InvocationHandler[] ports = webMessageBoundaryInterface.getPorts();
        KindHolder[] portHolders = new KindHolder[ports.length];
        for (int i = 0; i < ports.length; i++) {

            KindHolder portHolder = new KindHolder(9, false);
            portHolder.value = (WebMessagePortBoundaryInterface) DoubleUtils.proxyFor(WebMessagePortBoundaryInterface.class, ports[i]);
            portHolders[i] = portHolder;
        }
        MessageData message;
        if (WebFeatures.messagePayload.isWebViewSupported()) {
            WebMessagePayloadBoundaryInterface payload = (WebMessagePayloadBoundaryInterface) DoubleUtils.proxyFor(WebMessagePayloadBoundaryInterface.class, webMessageBoundaryInterface.getMessagePayload());
            int type = payload.getType();
            // Payload type 0 is read as a string and type 1 as an array buffer. Any other type
            // leaves message null, so the listener is not called.
            if (type == 0) {
                message = new MessageData(payload.getAsString());
            } else if (type != 1) {
                message = null;
            } else {
                message = new MessageData(payload.getAsArrayBuffer());
            }
        } else {
            // Without payload support, the message is built from getData() instead.
            message = new MessageData(webMessageBoundaryInterface.getData());
        }
        if (message != null) {
            IsomorphicObjectBoundaryInterface replyProxy = (JsReplyProxyBoundaryInterface) DoubleUtils.proxyFor(JsReplyProxyBoundaryInterface.class, invocationHandler2);
            // getOrCreatePeer hands back the peer already attached to the reply proxy when one
            // exists, so repeated messages share one ReplyProxy.
            ReplyProxy peer = (ReplyProxy) replyProxy.getOrCreatePeer(new PeerFactory(replyProxy, 1));
            ((MessageListener) wrapped).onPostMessage(webView, message, uri, mainFrame, peer);
        }
    }

    @Override
    public SegmentLocation segmentLocation(long segmentNum) {
        return (SegmentLocation) wrapped;
    }

    @Override
    public CopyBuilder setKind(int kind) {
        com.google.android.material.datepicker.k_2.m(kind, "kind");
        return this;
    }

    @Override
    public CopyBuilder setName(Name name) {
        Checks.requireNotNull(name, "name");
        return this;
    }

    @Override
    public boolean onOpenSubMenu(MenuModel menu) {
        androidx.appcompat.widget.n_2 presenter = (androidx.appcompat.widget.n_2) wrapped;
        // Opening the presenter's own menu A is refused.
        if (menu == presenter.A) {
            return false;
        }
        ((SubMenuModel) menu).item.getClass();
        // The getClass() calls here throw NullPointerException when the submenu item or the
        // presenter is null, before the callback runs.
        presenter.getClass();
        PresenterCallback callback = presenter.C;
        if (callback != null) {
            return callback.onOpenSubMenu(menu);
        }
        return false;
    }

    @Override
    public Object visitValueParameter(ValueParameterDeclaration parameter, Object data) {
        return null;
    }

    @Override
    public String toString() {
        // Kind 3 prints the scope followed by the key set of the map read through LazyValues.get.
        // All other kinds fall back to Object.toString.
        switch (kind) {
            case 3:
                ScopeMap scope = (ScopeMap) wrapped;
                return scope + ": " + ((Map) LazyValues.get(scope.lazyMap, ScopeMap.PROPERTIES[0])).keySet();
            default:
                return super.toString();
        }
    }

    @Override
    public CopyBuilder setSignatureChange() {
        return this;
    }

    @Override
    public void v(int position, int count) {
        ((t0_2) wrapped).a.e(position, count);
    }

    @Override
    public Object visitVariable(VariableSymbol variable, Object data) {
        return null;
    }

    @Override
    public Object visitSetter(SetterDeclaration setter, Object data) {
        return visitFunction(setter, data);
    }

    @Override
    public CopyBuilder setSynthesized() {
        return this;
    }

    @Override
    public CopyBuilder setNoOriginal() {
        return this;
    }

    public ProxyAdapter(String typeName, androidx.room.i0_2 factory) {
            this.kind = 17;

        // The new i0_2 is built from factory with argument 3, and kind is fixed at 17.
        this.wrapped = new androidx.room.i0_2((androidx.room.i0_2)factory, 3);
    }

    public ProxyAdapter(int kind) {
            this.kind = kind;
        // Kind 29 leaves wrapped null. Every other kind starts with an empty AtomicReference.
        switch (kind) {
            case 29:
                this.wrapped = null;
                break;
            default:
                this.wrapped = new AtomicReference(null);
                break;
        }
    }

}
