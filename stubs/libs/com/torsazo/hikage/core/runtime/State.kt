/*
 * Stand-in for the Hikage view DSL's state runtime (com.torsazo.hikage.core.runtime), which no
 * registry serves.
 */
package com.torsazo.hikage.core.runtime

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** A value whose observers run with the current value and again on every new value. */
open class MutableState<T>(initial: T) {
    private val observers = mutableListOf<(T) -> Unit>()

    var value: T = initial
        set(value) {
            field = value
            observers.toList().forEach { it(value) }
        }

    fun observe(observer: (T) -> Unit) {
        observers += observer
        observer(value)
    }

    /** A state that never holds null. */
    class NonNull<T : Any>(initial: T) : MutableState<T>(initial)
}

typealias NonNullState<T> = MutableState.NonNull<T>

fun <T : Any> mutableStateOf(value: T) = MutableState.NonNull(value)

fun <T> mutableStateOfNull(value: T?) = MutableState(value)

/** A state following this flow while [owner]'s lifecycle lasts. */
fun <T : Any> StateFlow<T>.collectAsHikageState(owner: LifecycleOwner): NonNullState<T> =
    MutableState.NonNull(value).also { state -> owner.lifecycleScope.launch { collect { state.value = it } } }
