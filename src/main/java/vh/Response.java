package vh;

import java.io.Closeable;

import app.dispatch.Request;
import okhttp3.Handshake;
import okhttp3.Headers;
import okhttp3.Protocol;
import okhttp3.TrailersSource;

/** An HTTP response (OkHttp's Response) with its status, body and request as fields. */
public final class Response implements Closeable {
    public final okhttp3.Response raw;
    public final Request request;
    public final int code;
    public final String message;
    public final boolean isSuccessful;
    public final ResponseBody body;

    public Response(okhttp3.Response raw) {
        this.raw = raw;
        this.request = new Request(raw.request());
        this.code = raw.code();
        this.message = raw.message();
        this.isSuccessful = raw.isSuccessful();
        this.body = new ResponseBody(raw.body());
    }

    /**
     * A response built from its parts. base is the OkHttp response these parts replace, or null
     * for one made from scratch; exchange is always null here (no live connection stands behind a
     * response built this way).
     */
    public Response(Request request, Protocol protocol, String message, int code, Handshake handshake, Headers headers,
            ResponseBody body, Response networkResponse, Response cacheResponse, Response priorResponse,
            okhttp3.Response base, long sentRequestAtMillis, long receivedResponseAtMillis, Object exchange, TrailersSource trailers) {
        this(build(base, request, protocol, message, code, handshake, headers, body, networkResponse, cacheResponse,
                priorResponse, sentRequestAtMillis, receivedResponseAtMillis, trailers));
    }

    private static okhttp3.Response build(okhttp3.Response base, Request request, Protocol protocol, String message, int code,
            Handshake handshake, Headers headers, ResponseBody body, Response networkResponse, Response cacheResponse,
            Response priorResponse, long sentRequestAtMillis, long receivedResponseAtMillis, TrailersSource trailers) {
        okhttp3.Response.Builder builder = base != null ? base.newBuilder() : new okhttp3.Response.Builder();
        builder.request(request.raw).protocol(protocol).message(message).code(code).handshake(handshake).headers(headers)
                .networkResponse(networkResponse != null ? networkResponse.raw : null)
                .cacheResponse(cacheResponse != null ? cacheResponse.raw : null)
                .priorResponse(priorResponse != null ? priorResponse.raw : null)
                .sentRequestAtMillis(sentRequestAtMillis)
                .receivedResponseAtMillis(receivedResponseAtMillis);
        if (body != null) {
            builder.body(body.raw);
        }
        if (trailers != null) {
            builder.trailers(trailers);
        }
        return builder.build();
    }

    public s0_2 newBuilder() {
        return new s0_2(this);
    }

    @Override
    public void close() {
        raw.close();
    }
}
