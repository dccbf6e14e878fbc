package app.network2;

import app.dispatch.Request;

import ai.RealInterceptorChain;

import android.content.SharedPreferences;

import app.coroutine.MultiTaskSuspendLambda;
import app.enums.ErrorType;
import app.enums.ErrorTypeLookup;
import errors.BadRequestException;
import errors.NoConnectionException;
import app.errors.PayloadsServerException;
import app.errors.ServerException;
import app.errors.TokenExpiredException;
import app.json.ErrorParser;
import app.settings.SlidesType;
import app.secure.token.TokenWriter;
import session.SessionInterceptor;
import app.preferences.AppPreferences;

import ee.q_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Set;

import jh.k_2;
import jh.s_2;

import mh.w_2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.dispatch2.t_2;

import okhttp3.Headers;
import vh.HttpUrl;
import vh.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import vh.Response;
import vh.ResponseBody;
import vh.b1_2;
import vh.d0_2;
import vh.s0_2;
import vh.u0_2;
import vh.v0;

/**
 * Adds the bearer access token to every call except refresh, rewrites successful bodies, and
 * answers failed payloads calls from the cached slides when they exist.
 */
public final class AuthInterceptor implements Interceptor {
    public final TokenWriter session;
    public final SessionInterceptor callback;

    /**
     * Responses with these error types are returned to the caller instead of thrown.
     */
    public static final Set<ErrorType> RETRYABLE_ERRORS = q_2.s0(new ErrorType[]{ErrorType.DEVICE_REGISTER_CODE_EXPIRED, ErrorType.DEVICE_REGISTER_RETRY_EXCEEDED});

    public AuthInterceptor(TokenWriter tokenManager, SessionInterceptor deviceDisconnectWorker) {
        this.session = tokenManager;
        this.callback = deviceDisconnectWorker;
    }

    @Override
    public final Response intercept(RealInterceptorChain chain) {
        try {
            String cachedPayloads = "";
            Request request = chain.request;
            String url = ((HttpUrl) request.url).url;
            boolean isPayloads = k_2.h0(url, "api/", url).equals("v3/devices/payloads");
            boolean isRefresh = k_2.P(url, "devices/refresh");
            Request newRequest;
            // Refresh calls go out unchanged, without an Authorization header.
            if (isRefresh) {
                newRequest = request;
            }
            else {
                okhttp3.Request.Builder newRequestBuilder = request.newBuilder();
                String authHeader = "Bearer " + this.session.tokens.accessToken;
                newRequestBuilder.header("Authorization", authHeader);
                newRequest = new Request(newRequestBuilder);
            }

            try {
                Response chainResponse = chain.proceed(newRequest);
                if (chainResponse.isSuccessful) {
                    return parseResponse(chainResponse, isPayloads);
                }
                // A 401 is always thrown, even for payloads calls with a cache; the message says
                // which token expired.
                if (chainResponse.code == 401) {
                    chainResponse.close();
                    throw new TokenExpiredException(isRefresh ? "Refresh token expired" : "Access token expired");
                }

                // Read here so handleErrorResponse can rebuild the body from this text.
                String lastKnown1 = chainResponse.body.string();

                if (isPayloads) {
                    SharedPreferences prefs = AppPreferences.preferences;
                    SharedPreferences prefs2;
                    String cached;
                    // A missing key or a null value counts as an empty cache.
                    if (!prefs.contains("SLIDES") || (prefs2 = AppPreferences.preferences) == null || (cached = prefs2.getString("SLIDES", "")) == null) {
                        cached = "";
                    }
                    if (cached.length() > 0) {
                        // A failed payloads call with cached slides gets the cache instead of an
                        // error.
                        return buildCachedResponse(chainResponse);
                    }
                }

                return handleErrorResponse(isPayloads, chainResponse, lastKnown1);
            }

            catch (TokenExpiredException e0) {
                // Rethrown untouched so the handler below can't turn it into a server or
                // connection error.
                throw e0;
            }

            catch (Exception e) {
                // Also catches exceptions thrown by handleErrorResponse and the parsing above.
                e.getMessage();
                com.bumptech.glide.e_2.f(this, "TTT");

                // A failed payloads request is answered from the cached payloads, if any.
                if (isPayloads) {
                    SharedPreferences prefs = AppPreferences.preferences;
                    SharedPreferences prefs2;
                    String cached;
                    if (!prefs.contains("SLIDES") || (prefs2 = AppPreferences.preferences) == null || (cached = prefs2.getString("SLIDES", "")) == null) {
                        cached = "";
                    }
                    if (cached.length() > 0) {
                        MediaType contentType = d0_2.b("application/json; charset=utf-8");
                        SharedPreferences prefs3 = AppPreferences.preferences;
                        if (prefs3.contains("SLIDES")) {
                            SharedPreferences prefs4 = AppPreferences.preferences;
                            if (prefs4 != null) {
                                String string = prefs4.getString("SLIDES", "");
                                if (string != null) {
                                    cachedPayloads = string;
                                }
                            }
                        }
                        // A 200 built from scratch, with empty headers and no network response
                        // behind it.
                        u0_2 cachedBody = v0.a(cachedPayloads, contentType);
                        t_2 trailers = b1_2.d;
                        ArrayList list = new ArrayList<>(20);
                        Protocol protocol = Protocol.HTTP_1_1;
                        Headers headers = new Headers((String[]) list.toArray(new String[0]));
                        return new Response(request, protocol, "OK (from cache)", 200, null, headers, cachedBody, null, null, null, null, 0L, 0L,
                                null, trailers);
                    }
                }

                // Typed errors keep their type, other non-I/O failures become ServerException, and
                // I/O failures become NoConnectionException.
                if (e instanceof BadRequestException || e instanceof PayloadsServerException || e instanceof ServerException) {
                    throw e;
                }

                else if (!(e instanceof IOException)) {
                    String msg = e.getMessage();
                    if (msg == null) {
                        msg = "Server error";
                    }
                    throw new ServerException(msg);
                }

                throw new NoConnectionException();
            }
        } catch (Throwable thrown) {
            // Lets checked exceptions leave intercept even though it declares none.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Throws a typed exception for 400-405 and 5xx; otherwise returns the response with its body
     * rebuilt from lastKnownJson.
     */
    public final Response handleErrorResponse(boolean isPayloadsRequest, Response response, String lastKnownJson) throws BadRequestException, PayloadsServerException, ServerException {
        ResponseBody responseBody = response.body;
        String errorCode = "";
        String msg;

        // An empty body leaves msg empty, so the status-based default messages below apply.
        if (lastKnownJson.length() > 0) {
            try {
                JSONObject error = new JSONObject(lastKnownJson);
                if (error.has("message")) {
                    msg = error.getString("message");
                } else {
                    msg = "Server error (no message)";
                }
                errorCode = ErrorParser.parse(error);
            } catch (Exception e13) {
                msg = "Invalid error response";
            }
        } else {
            msg = "";
        }

        ErrorType type = ErrorTypeLookup.fromValue(errorCode);
        // DEVICE_NOT_FOUND also starts work on the session worker, and handling still continues
        // below.
        if (type == ErrorType.DEVICE_NOT_FOUND) {
            SessionInterceptor worker = this.callback;
            w_2.t(worker.scope, null, null, new MultiTaskSuspendLambda(worker, null, 9), 3);
        }

        // The body must be rebuilt because the original was already read into lastKnownJson.
        if (RETRYABLE_ERRORS.contains(type)) {
            MediaType contentType2 = responseBody.contentType();
            u0_2 newResponseBody = v0.a(lastKnownJson, contentType2);
            s0_2 builder = response.newBuilder();
            builder.g = newResponseBody;
            return builder.a();
        }

        int code = response.code;
        Object requestUrl = response.request.url;
        com.bumptech.glide.e_2.f(this, "TTT");

        // Only 400 to 405 are thrown; 406 to 499 fall through and are returned.
        if (400 <= code && code < 406) {
            if (msg.length() == 0) {
                msg = "Bad request (" + code + ')';
            }
            throw new BadRequestException(msg);
        }

        if (500 <= code && code < 600) {
            // Payloads calls throw PayloadsServerException instead of ServerException.
            if (isPayloadsRequest) {
                String payloadsMsg = msg;
                if (msg.length() == 0) {
                    payloadsMsg = "Payloads (Server Error)";
                }
                throw new PayloadsServerException(payloadsMsg);
            }

            String msg4 = msg;
            if (msg.length() == 0) {
                msg4 = "Server error (" + code + ')';
            }
            throw new ServerException(msg4);
        }

        // Any other status, such as 3xx or 406, is returned with its body restored.
        MediaType contentType4 = responseBody.contentType();
        u0_2 newResponseBody2 = v0.a(lastKnownJson, contentType4);
        s0_2 responseBuilder = response.newBuilder();
        responseBuilder.g = newResponseBody2;
        return responseBuilder.a();
    }

    public static Response parseResponse(Response response, boolean isPayloadsrequest) throws JSONException {
        String responseBodyString = response.body.string();
        // Saved before parsing, so a body that then fails to parse is still cached.
        if (isPayloadsrequest) {
            SlidesType.SLIDES.save(responseBodyString);
            AppPreferences.needsRefresh = false;
        }

        Object content;
        // Bodies that start with neither a brace nor a bracket, including empty ones, are replaced
        // with a fixed success message.
        if (s_2.L(k_2.l0(responseBodyString).toString(), "{")) {
            content = new JSONObject(responseBodyString);
        } else if (s_2.L(k_2.l0(responseBodyString).toString(), "[")) {
            content = new JSONArray(responseBodyString);
        } else {
            content = new JSONObject("{\"message\": \"Success\"}");
        }

        // Re-serialized, so the caller receives the JSON form rather than the raw text.
        String bodyString = content.toString();
        MediaType contentType5 = response.body.contentType();
        u0_2 modifiedBody = v0.a(bodyString, contentType5);
        s0_2 builder = response.newBuilder();
        builder.g = modifiedBody;
        return builder.a();
    }

    /**
     * Keeps the failed response's headers but swaps in the cached slides as the body.
     */
    public static Response buildCachedResponse(Response response) throws JSONException {
        SlidesType slidesType = SlidesType.SLIDES;

        SharedPreferences prefs = AppPreferences.preferences;
        String cachedPayloads = "";
        if (prefs.contains("SLIDES")) {
            SharedPreferences prefs2 = AppPreferences.preferences;
            if (prefs2 != null) {
                String string = prefs2.getString("SLIDES", "");
                if (string != null) {
                    cachedPayloads = string;
                }
            }
        }
        // Throws JSONException when the cache doesn't hold a JSON object, such as a cached array.
        JSONObject jsonData = new JSONObject(cachedPayloads);

        MediaType mediaType = d0_2.b("application/json; charset=utf-8");
        u0_2 newResponseBody = v0.a(jsonData.toString(), mediaType);

        s0_2 builder = response.newBuilder();
        builder.c = 200;
        builder.d = "OK (from cache)";
        builder.g = newResponseBody;

        return builder.a();
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
