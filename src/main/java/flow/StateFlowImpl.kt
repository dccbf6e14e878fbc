/*
 * Delegates every MutableStateFlow member to a wrapped instance and adds a setValue function,
 * renamed on the JVM so that it does not clash with the setter of the value property.
 */
package flow

import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * A state flow whose value can also be set through a plain setValue call, handing on to
 * kotlinx-coroutines' MutableStateFlow.
 */
@OptIn(ExperimentalForInheritanceCoroutinesApi::class)
class StateFlowImpl<T> private constructor(private val state: MutableStateFlow<T>) : MutableStateFlow<T> by state {
    constructor(initialValue: T) : this(MutableStateFlow(initialValue))

    @JvmName("setStateValue")
    fun setValue(value: T) {
        state.value = value
    }
}
