/*
 * A step does its work when run is called and returns an untyped result, possibly null.
 */
package store

/** A suspending step of the data store (datastore internals; run() runs it). */
interface StoreStep {
    suspend fun run(): Any?
}
