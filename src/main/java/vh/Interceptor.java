package vh;

import java.io.IOException;

import interceptor.RealInterceptorChain;

/**
 * An OkHttp interceptor written against this code's chain and response types; OkHttp calls the
 * okhttp3 form, which hands the call to intercept(RealInterceptorChain).
 */
public interface Interceptor extends okhttp3.Interceptor {
    Response intercept(RealInterceptorChain chain);

    @Override
    default okhttp3.Response intercept(okhttp3.Interceptor.Chain chain) throws IOException {
        return intercept(new RealInterceptorChain(chain)).raw;
    }
}
