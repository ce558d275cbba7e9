/*
 * Receiver for a DSL block where +transition or add appends a child to the wrapped TransitionSet
 * and returns that set.
 */
package com.dalretec.resine.ui.util

import androidx.transition.Transition
import androidx.transition.TransitionSet

class TransitionSetBuilder(private val transitionSet: TransitionSet) {

    operator fun Transition.unaryPlus(): TransitionSet {
        return add(this)
    }

    fun add(transition: Transition): TransitionSet {
        return transitionSet.addTransition(transition)
    }
}
