package vh;

import java.io.IOException;

/**
 * An OkHttp interceptor written against the shrunk chain and response types (a(chain) is
 * intercept); OkHttp calls the okhttp3 form, which hands the call to a.
 */
public interface c0_2 extends okhttp3.Interceptor {
    t0_2 a(interceptor.UncheckedInterceptorChain chain);

    @Override
    default okhttp3.Response intercept(okhttp3.Interceptor.Chain chain) throws IOException {
        return a(new interceptor.UncheckedInterceptorChain(chain)).raw;
    }
}
