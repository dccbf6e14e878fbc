/*
 * Kotlin type aliases for three androidx.work types; each names the same type, not a new one.
 */
package worker

typealias ListenableWorker = androidx.work.ListenableWorker
typealias ForegroundInfo = androidx.work.ForegroundInfo
typealias Logger = androidx.work.Logger
