package logging;

import java.io.IOException;

import app.logging.LogCategory;
import app.logging.LogManager;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

/**
 * Logs I/O failures and any response with status 400 or above under NETWORK with the tag "OkHttp"
 * (method, URL, status, time and up to 8192 bytes of the request and response bodies); the
 * response is returned unchanged.
 */
public final class LoggingInterceptor implements Interceptor {
    private static final long MAX_BODY = 8192L;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long startNanos = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException failure) {
            long failedAfterMs = (System.nanoTime() - startNanos) / 1000000L;
            LogManager.INSTANCE.error(LogCategory.NETWORK, "OkHttp", request.method() + " " + request.url() + " failed after "
                    + failedAfterMs + "ms: " + failure.getClass().getSimpleName() + ": " + failure.getMessage(), failure);
            throw failure;
        }
        long elapsedMs = (System.nanoTime() - startNanos) / 1000000L;
        if (response.code() < 400) {
            return response;
        }
        StringBuilder message = new StringBuilder();
        message.append(request.method()).append(' ').append(request.url()).append(" -> ").append(response.code())
                .append(' ').append(response.message()).append(" (").append(elapsedMs).append("ms)");
        RequestBody requestBody = request.body();
        if (requestBody != null && !"GET".equals(request.method())) {
            try {
                Buffer buffer = new Buffer();
                requestBody.writeTo(buffer);
                message.append("\nRequest: ").append(buffer.readUtf8(Math.min(buffer.size(), MAX_BODY)));
            } catch (IOException e) {
                message.append("\nRequest: <unreadable: ").append(e.getMessage()).append('>');
            }
        }
        try {
            message.append("\nResponse: ").append(response.peekBody(MAX_BODY).string());
        } catch (IOException e) {
            message.append("\nResponse: <unreadable: ").append(e.getMessage()).append('>');
        }
        LogManager.INSTANCE.error(LogCategory.NETWORK, "OkHttp", message.toString(), null);
        return response;
    }
}
