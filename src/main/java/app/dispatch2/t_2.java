package app.dispatch2;

/** The source of a response's trailers (OkHttp's TrailersSource). */
public interface t_2 extends okhttp3.TrailersSource {
}
