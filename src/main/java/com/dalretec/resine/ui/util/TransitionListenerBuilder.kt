/*
 * A DSL contract that collects one optional action per transition event and turns them into a
 * listener with build.
 */
package com.dalretec.resine.ui.util

import androidx.transition.Transition

interface TransitionListenerBuilder {
    fun onStart(action: (Transition) -> Unit)
    fun onEnd(action: (Transition) -> Unit)
    fun onCancel(action: (Transition) -> Unit)
    fun onPause(action: (Transition) -> Unit)
    fun onResume(action: (Transition) -> Unit)

    fun build(): Transition.TransitionListener
}
