package ai;

import app.dispatch.InterceptedRequest;
import vh.t0_2;

/** The interceptor chain of an OkHttp call: its request (e), and b, proceed to the next interceptor. */
public final class i_2 {
    public final okhttp3.Interceptor.Chain chain;
    public final InterceptedRequest e;

    public i_2(okhttp3.Interceptor.Chain chain) {
        this.chain = chain;
        this.e = new InterceptedRequest(chain.request());
    }

    /** proceed: an IOException of the call is thrown unchecked, as Kotlin callers see it. */
    public t0_2 b(InterceptedRequest request) {
        try {
            return new t0_2(chain.proceed(request.raw));
        } catch (java.io.IOException e) {
            throw i_2.<RuntimeException>sneaky(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T sneaky(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
