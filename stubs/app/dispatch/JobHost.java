package app.dispatch;

import android.app.job.JobParameters;
import android.app.job.JobService;

/** Stand-in for Play services measurement's upload job service: finishing a job tells the scheduler it is done. */
public abstract class JobHost extends JobService {
    public void finishJob(JobParameters params) {
        jobFinished(params, false);
    }
}
