/*
 * Each run launches MainActivity and always reports success, so WorkManager never retries it.
 */
package com.pelmenix.common.services.worker

import android.content.Context
import android.content.Intent
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.pelmenix.common.presentation.MainActivity

/** Unique work (named after this class) that brings the launcher back: starts MainActivity. */
class RestartWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result {
        // A non-Activity context can start an activity only with FLAG_ACTIVITY_NEW_TASK.
        applicationContext.startActivity(
            Intent(applicationContext, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
        return Result.success()
    }
}
