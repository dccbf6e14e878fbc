package vh;

/** A request URL (OkHttp's HttpUrl); its text is toString(). */
public final class a0_2 {
    public final okhttp3.HttpUrl raw;

    public a0_2(okhttp3.HttpUrl raw) {
        this.raw = raw;
    }

    @Override
    public String toString() {
        return raw.toString();
    }
}
