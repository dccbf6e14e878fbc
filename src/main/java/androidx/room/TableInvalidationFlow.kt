/*
 * Acts as a flow collector in one of two modes, set by the constructor. In type 0, each array of
 * table versions is compared with the previous array, and the names of changed observed tables are
 * forwarded; the first array forwards every name. In type 1, each value cancels and joins the job
 * started for the previous value, then launches the upstream's transform block for the new value.
 * The shared ObjectRef keeps the versions or the job between emissions.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.room

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.ChannelFlowTransformLatest
import kotlinx.coroutines.flow.internal.ChildCancelledException
import flows.transformBlock
import kotlinx.coroutines.launch

internal class TableInvalidationFlow : FlowCollector<Any?> {

    private val type: Int

    // Type 0: the last seen table versions. Type 1: the job started for the previous value.
    private val latestTableVersions: Ref.ObjectRef<Any?>

    // Type 0: the observed table names. Type 1: the scope child jobs are launched in.
    private val tablesOrScope: Any?

    // Type 0: the table ids matching the table names. Type 1: the owning flow.
    private val tableIdsOrUpstream: Any?

    private val downstream: FlowCollector<Any?>

    constructor(
        latestTableVersions: Ref.ObjectRef<Any?>,
        coroutineScope: CoroutineScope,
        upstream: ChannelFlowTransformLatest<Any?, Any?>,
        downstream: FlowCollector<Any?>
    ) {
        type = 1
        this.latestTableVersions = latestTableVersions
        tablesOrScope = coroutineScope
        tableIdsOrUpstream = upstream
        this.downstream = downstream
    }

    constructor(
        latestTableVersions: Ref.ObjectRef<Any?>,
        downstream: FlowCollector<Any?>,
        tables: Array<String>,
        tableIds: IntArray
    ) {
        type = 0
        this.latestTableVersions = latestTableVersions
        this.downstream = downstream
        tablesOrScope = tables
        tableIdsOrUpstream = tableIds
    }

    override suspend fun emit(value: Any?) {
        when (type) {
            0 -> emitChangedTables(value as IntArray)

            else -> {
                // Cancel the work started for the previous value before starting the next one
                val previous = latestTableVersions.element as Job?
                if (previous != null) {
                    previous.cancel(ChildCancelledException())
                    // Joining makes the old block finish before the block for the new value is
                    // launched.
                    previous.join()
                }
                val upstream = tableIdsOrUpstream as ChannelFlowTransformLatest<Any?, Any?>
                latestTableVersions.element =
                    (tablesOrScope as CoroutineScope).launch(start = CoroutineStart.UNDISPATCHED) {
                        upstream.transformBlock()(downstream, value)
                    }
            }
        }
    }

    suspend fun emitChangedTables(tableVersions: IntArray) {
        val tables = tablesOrScope as Array<String>
        if (latestTableVersions.element == null) {
            downstream.emit(tables.toSet())
        } else {
            val tableIds = tableIdsOrUpstream as IntArray
            val changedTables = ArrayList<String>()
            for ((index, name) in tables.withIndex()) {
                // Versions are indexed by table id, not by position among the names. Example:
                // tables [a, b] have ids [3, 7], the cached versions are 1 at 3 and 2 at 7, and
                // the new versions are 1 and 5; only {b} is emitted.
                val cached = checkNotNull(latestTableVersions.element) as IntArray
                val tableId = tableIds[index]
                if (cached[tableId] != tableVersions[tableId]) {
                    changedTables.add(name)
                }
            }
            // If no observed table changed, nothing is emitted, but the new versions are still
            // stored below.
            if (changedTables.isNotEmpty()) {
                downstream.emit(changedTables.toSet())
            }
        }
        latestTableVersions.element = tableVersions
    }
}
