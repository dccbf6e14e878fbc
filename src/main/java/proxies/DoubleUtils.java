package proxies;

import java.lang.reflect.InvocationHandler;

import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;

/** The WebView glue's boundary-interface proxy for an invocation handler. */
public final class DoubleUtils {
    private DoubleUtils() {
    }

    public static Object proxyFor(Class<?> type, InvocationHandler handler) {
        return BoundaryInterfaceReflectionUtil.castToSuppLibClass(type, handler);
    }
}
