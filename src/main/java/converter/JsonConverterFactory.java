/*
 * Plugs a PayloadParser into Retrofit: responses are read as one string and parsed into the
 * requested type, and requests are serialized and sent as UTF-8 JSON. Both factory methods always
 * return a converter, so once Retrofit reaches this factory it is used for every type.
 */
package converter;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import json.PayloadParser;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/** Retrofit converters that read response bodies and write request bodies with a PayloadParser. */
public final class JsonConverterFactory extends Converter.Factory {
    private static final MediaType JSON = MediaType.get("application/json; charset=UTF-8");

    public final PayloadParser parser;

    public JsonConverterFactory(PayloadParser parser) {
        this.parser = parser;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return body -> {
            try {
                // The whole body is buffered as a string before parsing; a JSONException becomes
                // an IOException naming the target type, and the finally block closes the body
                // whether parsing succeeds or fails.
                return parser.fromJson(body.string(), type);
            } catch (org.json.JSONException e) {
                throw new IOException("Malformed JSON for " + type + ": " + e.getMessage(), e);
            } finally {
                body.close();
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        return value -> {
            try {
                // toJson's string is encoded with the UTF-8 charset named in JSON; a serialization
                // JSONException is rethrown as an IOException.
                return RequestBody.create(parser.toJson(value), JSON);
            } catch (org.json.JSONException e) {
                throw new IOException("Cannot write " + type + " as JSON: " + e.getMessage(), e);
            }
        };
    }
}
