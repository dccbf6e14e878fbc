/*
 * Reads the private transform lambda of a transformLatest flow through reflection, so that it can
 * be called directly on another collector.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package flows

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.ChannelFlowTransformLatest

/**
 * The transform block of a transformLatest flow (kotlinx.coroutines keeps it private, so code of
 * another module reads it by reflection; TableInvalidationFlow type 1 runs it per value).
 */
internal fun ChannelFlowTransformLatest<Any?, Any?>.transformBlock(): suspend FlowCollector<Any?>.(Any?) -> Unit {
    val field = ChannelFlowTransformLatest::class.java.getDeclaredField("transform")
    // The field must be made accessible before get, and its name must match the kotlinx.coroutines
    // class, or getDeclaredField throws NoSuchFieldException.
    field.isAccessible = true
    return field.get(this) as suspend FlowCollector<Any?>.(Any?) -> Unit
}
