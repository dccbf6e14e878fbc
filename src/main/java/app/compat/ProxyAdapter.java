/*
 * Bundles many unrelated callback roles into one object: a constructor fixes kind and the wrapped
 * target, and each role's methods cast wrapped to the type that role needs. It forwards window
 * insets to a CoordinatorLayout, menu events to an ActionMenuView or BaseMenuPresenter, list
 * updates to a RecyclerView adapter, layout queries to a leanback grid provider, and WebView
 * messages to a WebMessageListener. As a declaration visitor it builds function and property
 * references over a wrapped container. As a copy builder it checks arguments but records nothing,
 * and as a segment index it describes one segment spanning the whole duration.
 */
package app.compat;

import android.net.Uri;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.view.menu.BaseMenuPresenter;
import androidx.appcompat.view.menu.MenuAccess;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.view.menu.SubMenuBuilder;
import androidx.appcompat.widget.ActionMenuAccess;
import androidx.appcompat.widget.ActionMenuView;
import androidx.coordinatorlayout.widget.CoordinatorInsets;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.leanback.widget.GridProviderAccess;
import androidx.leanback.widget.PositionCallbacks;
import androidx.media3.common.C;
import androidx.recyclerview.widget.ListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;
import androidx.webkit.WebViewCompat;
import androidx.webkit.internal.JavaScriptReplyProxyImpl;

import annotations.AnnotationSet;

import audio.AudioEventTask;
import audio.AudioRenderer;

import basics.UnitValue;

import builders.BuiltDescriptor;

import checks.Checks;

import config.MapSource;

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

import app.dispatch.TaggedHolder;

import holders.KindHolder;

import java.lang.reflect.InvocationHandler;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import androidx.media3.common.util.Log;

import media.SegmentLocation;

import naming.Name;

import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface;
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface;

import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;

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


import webview.MessageData;

// Multi-purpose adapter; kind tells which role the wrapped object plays.
public class ProxyAdapter implements WebMessageListenerBoundaryInterface, Copyable, CopyBuilder, MenuPresenter.Callback, MenuBuilder.Callback, PositionCallbacks, ListUpdateCallback, OnApplyWindowInsetsListener, DeclarationVisitor, SegmentIndex {

    /**
     * Role selector: toString reads it (3 prints a scope's keys), and the constructors set 25 for
     * a map snapshot and 17 when wrapping an i0_2, leaving other values to the caller.
     */
    public final int kind;
    /**
     * Target of the forwarding methods; its runtime type must match the role in use, or the cast
     * in that method throws ClassCastException.
     */
    public Object wrapped;
    public ProxyAdapter(Object wrapped, int kind) {
            this.kind = kind;

        this.wrapped = wrapped;
    }

    public ProxyAdapter(MapSource source) {
        kind = 25;
        // Copies source.values into a fresh HashMap behind an unmodifiable view, so later changes
        // to the source map are not seen and the copy cannot be changed through this view.
        wrapped = Collections.unmodifiableMap(new HashMap(source.values));
    }

    /**
     * Only kind is set and wrapped stays null, so methods that cast and call through wrapped need
     * an instance from another constructor.
     */
    public ProxyAdapter(int kind, boolean _anonymous) {
        this.kind = kind;

    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // CoordinatorLayout.setWindowInsets: work is done only when the insets differ from the last
        // ones, so repeated identical dispatches skip the relayout; a top inset draws the status-bar
        // background, and each fitting child's behavior sees the insets until they are consumed.
        return CoordinatorInsets.setWindowInsets((CoordinatorLayout) wrapped, insets);
    }

    /**
     * Declaration kinds with no reference form, such as modules, classes, packages and parameters,
     * return null from the visitor.
     */
    @Override
    public Object visitModule(Object data, ModuleDeclaration module) {
        return null;
    }

    /**
     * The index holds a single segment numbered 0, so every time maps to it.
     */
    @Override
    public long segmentNumForTime(long time, long duration) {
        return 0;
    }

    /**
     * Copy options are accepted and discarded: each setter returns this without storing its value,
     * so the options have no effect on what build returns.
     */
    @Override
    public CopyBuilder setHiddenForResolution() {
        return this;
    }

    /**
     * Returns false when the ActionMenuView has no item-click listener; otherwise the listener's
     * own answer is returned.
     */
    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem menuItem) {
        ActionMenuView.OnMenuItemClickListener listener = ActionMenuAccess.itemClickListener((ActionMenuView) wrapped);
        return listener != null && listener.onMenuItemClick(menuItem);
    }

    /**
     * Each list-update callback maps one-to-one onto the adapter's notify call, so positions and
     * counts must already be in adapter positions.
     */
    @Override
    public void onInserted(int position, int count) {
        ((RecyclerView.Adapter) wrapped).notifyItemRangeInserted(position, count);
    }

    @Override
    public void G(int value) {
    }

    @Override
    public Object visitTypeParameter(TypeParameterDeclaration typeParameter, Object data) {
        return null;
    }

    /**
     * Getters, setters and constructors all go through visitFunction, so each becomes a
     * FunctionRef over the same container.
     */
    @Override
    public Object visitGetter(GetterDeclaration getter, Object data) {
        return visitFunction(getter, data);
    }

    @Override
    public CopyBuilder setHiddenToOvercomeClash() {
        return this;
    }

    /**
     * Only the null check runs; a null visibility throws before this is returned.
     */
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

    /**
     * checkEnumParameter validates the raw modality value, which is then dropped.
     */
    @Override
    public CopyBuilder setModality(int modality) {
        runtime.KotlinIdioms.checkEnumParameter(modality, "modality");
        return this;
    }

    /**
     * The count is 1 whatever the duration, matching firstSegmentNum 0 and a start time of 0.
     */
    @Override
    public long segmentCount(long duration) {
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

    /**
     * data must be a UnitValue or null, since the cast throws otherwise, and wrapped must be a
     * DeclarationContainer.
     */
    @Override
    public Object visitFunction(FunctionDeclaration function, Object obj) {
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

    /**
     * Closing a submenu also closes its root menu, passing false as the all-closing flag; then the
     * presenter's callback, if set, hears of the close.
     */
    @Override
    public void onCloseMenu(MenuBuilder menu, boolean allMenusClosing) {
        if (menu instanceof SubMenuBuilder) {
            menu.getRootMenu().close(false);
        }
        MenuPresenter.Callback callback = ((BaseMenuPresenter) wrapped).getCallback();
        if (callback != null) {
            callback.onCloseMenu(menu, allMenusClosing);
        }
    }

    /**
     * The role's methods cast wrapped to the type they need, so calling a method from a different
     * role throws ClassCastException. These hand on to leanback's grid provider of the layout
     * manager (addItem).
     */
    public void positionChild(Object obj, int idx, int start, int end, int totalSize) {
        GridProviderAccess.of(wrapped).addItem(obj, idx, start, end, totalSize);
    }

    @Override
    public long segmentStartTime(long segmentNum) {
        return 0;
    }

    /** createItem: out[0] receives the view; the return is its main-axis size. */
    public int attachChild(int position, boolean append, Object[] out, boolean disappearing) {
        return GridProviderAccess.of(wrapped).createItem(position, append, out, disappearing);
    }

    /**
     * Returns wrapped cast to BuiltDescriptor, untouched by any setter called before.
     */
    @Override
    public FunctionDeclaration build() {
        return (BuiltDescriptor) wrapped;
    }

    @Override
    public Object visitScript(ScriptDeclaration script, Object data) {
        return null;
    }

    /**
     * The count, edge and size queries all read the grid provider of wrapped; getChildEnd returns
     * the provider's edge for that position.
     */
    public int getItemCount() {
        return GridProviderAccess.of(wrapped).getCount();
    }

    @Override
    public Object visitPackage(PackageDeclaration packageDeclaration, Object data) {
        return null;
    }

    public int getChildEnd(int position) {
        return GridProviderAccess.of(wrapped).getEdge(position);
    }

    @Override
    public CopyBuilder setDispatchReceiver(ReceiverDeclaration receiver) {
        return this;
    }

    public int getChildSize(int position) {
        return GridProviderAccess.of(wrapped).getSize(position);
    }

    @Override
    public Object visitProperty(PropertyDeclaration property, Object obj) {
        UnitValue unit = (UnitValue) obj;
        DeclarationContainer container = (DeclarationContainer) wrapped;
        // A null property throws here, before its receivers are read.
        Checks.requireNotNull(property, "descriptor");
        // number of receivers picks the reference arity
        int receivers = (property.dispatchReceiver != null ? 1 : 0) + (property.extensionReceiver != null ? 1 : 0);
        // Example: a mutable property with both a dispatch and an extension receiver counts 2 and
        // becomes a MutablePropertyRef2, while a read-only property with neither counts 0 and
        // becomes a PropertyRef0.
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

    /**
     * Logs first, then posts an AudioEventTask carrying the exception on the dispatcher's primary
     * handler; when that handler is null the error is only logged.
     */
    public void onAudioSinkError(Exception exc) {
        Log.e("MediaCodecAudioRenderer", "Audio sink error", exc);
        TaggedHolder dispatcher = ((AudioRenderer) wrapped).eventDispatcher;
        Handler handler = (Handler) dispatcher.primary;
        if (handler != null) {
            handler.post(new AudioEventTask(dispatcher, exc, 1));
        }
    }


    @Override
    public Object visitConstructor(ConstructorDeclaration constructor, Object data) {
        return visitFunction(constructor, data);
    }

    /**
     * Hands the index to the grid provider's removeItem.
     */
    public void recycleChild(int idx) {
        GridProviderAccess.of(wrapped).removeItem(idx);
    }

    /**
     * Declares WEB_MESSAGE_LISTENER as the one feature this listener supports.
     */
    @Override
    public String[] getSupportedFeatures() {
        return new String[]{"WEB_MESSAGE_LISTENER"};
    }

    /**
     * The one segment spans the whole period, so a 30-second duration in gives a 30-second segment
     * out.
     */
    @Override
    public long segmentDuration(long segmentNum, long duration) {
        return duration;
    }

    @Override
    public CopyBuilder setValueParameters(List list) {
        return this;
    }

    @Override
    public void onChanged(int position, int count, Object payload) {
        ((RecyclerView.Adapter) wrapped).notifyItemRangeChanged(position, count, payload);
    }

    @Override
    public void onRemoved(int position, int count) {
        ((RecyclerView.Adapter) wrapped).notifyItemRangeRemoved(position, count);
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

    /**
     * Forwards a mode change only when the ActionMenuView has a MenuBuilder.Callback set.
     */
    @Override
    public void onMenuModeChange(MenuBuilder menu) {
        MenuBuilder.Callback callback = ActionMenuAccess.menuBuilderCallback((ActionMenuView) wrapped);
        if (callback != null) {
            callback.onMenuModeChange(menu);
        }
    }

    /**
     * TIME_UNSET signals that no further segment becomes available.
     */
    @Override
    public long nextSegmentAvailableTime(long time, long duration) {
        return C.TIME_UNSET;
    }

    @Override
    public void onPostMessage(WebView webView, InvocationHandler invocationHandler, Uri uri, boolean mainFrame, InvocationHandler invocationHandler2) {
        // Converts the boundary message into a MessageData before the wrapped listener sees it.
        WebMessageBoundaryInterface webMessageBoundaryInterface = BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebMessageBoundaryInterface.class, invocationHandler);
        InvocationHandler[] ports = webMessageBoundaryInterface.getPorts();
        KindHolder[] portHolders = new KindHolder[ports.length];
        // Each port is wrapped in a KindHolder of kind 9 holding the boundary port, keeping the
        // ports' order.
        for (int i = 0; i < ports.length; i++) {

            KindHolder portHolder = new KindHolder(9, false);
            portHolder.value = BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebMessagePortBoundaryInterface.class, ports[i]);
            portHolders[i] = portHolder;
        }
        MessageData message;
        // With payload support, type 0 gives a string and type 1 an array buffer; any other type
        // leaves message null, so the listener is not called. Without payload support the getData
        // string is used.
        if (WebFeatures.messagePayload.isWebViewSupported()) {
            WebMessagePayloadBoundaryInterface payload = BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebMessagePayloadBoundaryInterface.class, webMessageBoundaryInterface.getMessagePayload());
            int type = payload.getType();
            if (type == 0) {
                message = new MessageData(payload.getAsString(), portHolders);
            } else if (type != 1) {
                message = null;
            } else {
                message = new MessageData(payload.getAsArrayBuffer(), portHolders);
            }
        } else {
            message = new MessageData(webMessageBoundaryInterface.getData(), portHolders);
        }
        if (message != null) {
            IsomorphicObjectBoundaryInterface replyProxy = BoundaryInterfaceReflectionUtil.castToSuppLibClass(JsReplyProxyBoundaryInterface.class, invocationHandler2);
            // The peer comes from the reply proxy's getOrCreatePeer, given a PeerFactory for that
            // proxy, and goes to the listener as a JavaScriptReplyProxyImpl.
            JavaScriptReplyProxyImpl peer = (JavaScriptReplyProxyImpl) replyProxy.getOrCreatePeer(new PeerFactory(replyProxy, 1));
            ((WebViewCompat.WebMessageListener) wrapped).onPostMessage(webView, message, uri, mainFrame, peer);
        }
    }

    /**
     * Every segment number yields the same wrapped location, since the index describes one
     * segment.
     */
    @Override
    public SegmentLocation segmentLocation(long segmentNum) {
        return (SegmentLocation) wrapped;
    }

    @Override
    public CopyBuilder setKind(int kind) {
        runtime.KotlinIdioms.checkEnumParameter(kind, "kind");
        return this;
    }

    @Override
    public CopyBuilder setName(Name name) {
        Checks.requireNotNull(name, "name");
        return this;
    }

    @Override
    public boolean onOpenSubMenu(MenuBuilder menu) {
        BaseMenuPresenter presenter = (BaseMenuPresenter) wrapped;
        // Opening the presenter's own menu is refused.
        if (menu == MenuAccess.menu(presenter)) {
            return false;
        }
        ((SubMenuBuilder) menu).getItem().getClass();
        // These getClass calls have no effect other than throwing NullPointerException when the
        // submenu's item or the presenter is null.
        presenter.getClass();
        // Without a callback the submenu opening is reported as not handled.
        MenuPresenter.Callback callback = presenter.getCallback();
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
        // Kind 3 prints the scope followed by the key set of the map held under
        // ScopeMap.PROPERTIES[0]; every other kind uses Object.toString.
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

    /**
     * The second argument is handed on as the destination position of notifyItemMoved, not as a
     * count.
     */
    @Override
    public void onMoved(int position, int count) {
        ((RecyclerView.Adapter) wrapped).notifyItemMoved(position, count);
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

        // Wraps a new i0_2 built from factory with the argument 3.
        this.wrapped = new androidx.room.i0_2((androidx.room.i0_2)factory, 3);
    }

    public ProxyAdapter(int kind) {
            this.kind = kind;
        // Kind 29 leaves wrapped null; every other kind starts with an AtomicReference holding
        // null.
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
