package jobs;

import android.app.Service;

/** Stand-in for Play services measurement's job-service helper: the service it works for. */
public final class JobServiceHelper {
    public final Service service;

    public JobServiceHelper(Service service) {
        this.service = service;
    }
}
