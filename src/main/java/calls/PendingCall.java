package calls;

import retrofit2.Call;

/** A Retrofit call as the call adapters of this code pass it around. */
public interface PendingCall extends Call<Object> {
}
