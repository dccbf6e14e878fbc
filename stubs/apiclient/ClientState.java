package apiclient;

import com.google.android.gms.common.ConnectionResult;

/** Stand-in for Play services' per-API client state in GoogleApiManager: the failures reported to it. */
public class ClientState {
    public ConnectionResult lastFailure;
    public Exception lastFailureCause;

    public void onConnectionFailed(ConnectionResult result, Exception cause) {
        lastFailure = result;
        lastFailureCause = cause;
    }
}
