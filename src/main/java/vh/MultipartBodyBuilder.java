package vh;

import okhttp3.Headers;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** A multipart part from its headers and body (OkHttp's MultipartBody.Part.create). */
public final class MultipartBodyBuilder {
    private MultipartBodyBuilder() {
    }

    public static MultipartBody.Part newPart(Headers headers, RequestBody body) {
        return MultipartBody.Part.create(headers, body);
    }
}
