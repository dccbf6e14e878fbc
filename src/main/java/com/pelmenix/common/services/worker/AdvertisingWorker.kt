/*
 * Defines the reporter contract the worker needs and the worker that calls it. The worker resolves
 * the reporter from Koin's global context at run time, so it works only after the application has
 * started Koin with a reporter bound.
 */
package com.pelmenix.common.services.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.logging.LogCategory
import app.logging.LogManager

/** Sends the stored advertising play reports to the backend; registered in Koin by the data layer. */
fun interface AdvertisingReporter {
    /** Sends every pending report; returns how many were sent. */
    suspend fun sendPending(): Int
}

/**
 * Hourly job (scheduled by the play-content screen while a network is available) that sends the
 * advertising play reports; a failed send is retried by WorkManager.
 */
class AdvertisingWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        // getOrNull is used at both steps: a missing Koin context or a missing binding yields null
        // instead of throwing.
        val reporter = org.koin.core.context.GlobalContext.getOrNull()
            ?.getOrNull<AdvertisingReporter>(AdvertisingReporter::class)
        if (reporter == null) {
            LogManager.warn(LogCategory.WORKER, TAG, "No advertising reporter registered")
            return Result.failure()
        }
        return try {
            val sent = reporter.sendPending()
            LogManager.info(LogCategory.WORKER, TAG, "Sent $sent advertising reports")
            Result.success()
        } catch (e: Exception) {
            LogManager.error(LogCategory.WORKER, TAG, "Sending advertising reports failed", e)
            // retry reruns this work under the request's backoff policy; the missing-reporter case
            // above returns failure instead, with no retry.
            Result.retry()
        }
    }

    private companion object {
        const val TAG = "AdvertisingWorker"
    }
}
