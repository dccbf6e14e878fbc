package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Handler;
import android.os.Looper;

import app.dispatch.DispatchRunnable;

/**
 * Stand-in for Google datatransport's job service (no served build): a started job is finished on
 * the main thread without rescheduling; y counts the jobs started.
 */
public class JobInfoSchedulerService extends JobService {
    /**
     * y has no counterpart in the datatransport service; here it only counts onStartJob calls.
     */
    public static int y;

    @Override
    public boolean onStartJob(JobParameters params) {
        y++;
        new Handler(Looper.getMainLooper()).post(new DispatchRunnable(20, this, params));
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
