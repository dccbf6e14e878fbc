package interceptor;

import app.dispatch.w_2;
import vh.t0_2;

/** The interceptor chain of an OkHttp call: its request, and proceed to the next interceptor. */
public final class UncheckedInterceptorChain {
    public final okhttp3.Interceptor.Chain chain;
    public final w_2 request;

    public UncheckedInterceptorChain(okhttp3.Interceptor.Chain chain) {
        this.chain = chain;
        this.request = new w_2(chain.request());
    }

    /** proceed: an IOException of the call is thrown unchecked, as Kotlin callers see it. */
    public t0_2 proceed(w_2 request) {
        try {
            return new t0_2(chain.proceed(request.raw));
        } catch (java.io.IOException e) {
            throw UncheckedInterceptorChain.<RuntimeException>sneaky(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T sneaky(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
