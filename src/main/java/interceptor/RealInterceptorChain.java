package interceptor;

import java.io.IOException;

import app.dispatch.Request;
import vh.Response;

/** The interceptor chain of an OkHttp call: its request, and proceed to the next interceptor. */
public final class RealInterceptorChain {
    public final okhttp3.Interceptor.Chain chain;
    public final Request request;

    public RealInterceptorChain(okhttp3.Interceptor.Chain chain) {
        this.chain = chain;
        this.request = new Request(chain.request());
    }

    public Response proceed(Request request) throws IOException {
        return new Response(chain.proceed(request.raw));
    }
}
