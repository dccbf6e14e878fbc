package lambdas;

import jh.g_2;

import kotlin.jvm.functions.Function1;

/** One Function1 whose body is chosen by kind. */
public final class HttpClientFactory implements Function1<Object, Object> {
    public final int kind;

    public HttpClientFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object arg) {
        return c(arg);
    }

    public Object c(Object arg) {
        switch (kind) {
            case 3:
                return maskSecret((g_2) arg);
            default:
                throw new IllegalArgumentException("HttpClientFactory: no body for kind " + kind);
        }
    }

    /**
     * SecretRedactor's replacement for one match: a URL's credentials become "***" (scheme kept),
     * a "key: value" / "key=value" keeps its key, anything else (a bare token) is "***".
     */
    private static CharSequence maskSecret(g_2 match) {
        String text = match.c();
        int scheme = text.indexOf("://");
        if (scheme >= 0) {
            return text.substring(0, scheme + 3) + "***@";
        }
        int colon = text.indexOf(':');
        int equals = text.indexOf('=');
        int separator = colon < 0 ? equals : equals < 0 ? colon : Math.min(colon, equals);
        if (separator >= 0) {
            return text.substring(0, separator + 1) + "***";
        }
        return "***";
    }
}
