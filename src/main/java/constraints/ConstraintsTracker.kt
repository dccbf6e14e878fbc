/*
 * Gives WorkManager's constraints tracker a short alias; no new type is created.
 */
package constraints

typealias ConstraintsTracker = androidx.work.impl.constraints.WorkConstraintsTracker
