package vh;

/** A request URL, with its text in url. */
public final class HttpUrl {
    public final okhttp3.HttpUrl raw;
    public final String url;

    public HttpUrl(okhttp3.HttpUrl raw) {
        this.raw = raw;
        this.url = raw.toString();
    }

    @Override
    public String toString() {
        return url;
    }
}
