/*
 * Only contracts: a store exposes its Cache, whose currentState may be a FinalState, and
 * reloadCache asks it to read again.
 */
package store

/** A store's cache state; a final one is not reloaded. */
interface CacheState

/** The state of a cache that has ended (closed or failed for good). */
interface FinalState : CacheState

/** A store of a value read once and cached (ViewBinderAction kind 7 reloads it on demand). */
interface CachedStore {
    val cache: Cache

    fun reloadCache(force: Boolean)

    interface Cache {
        fun currentState(): CacheState
    }
}
