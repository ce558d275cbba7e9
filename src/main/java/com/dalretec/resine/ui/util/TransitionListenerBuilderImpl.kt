/*
 * Stores one optional action per transition event and, on build, wraps them in a listener that
 * forwards each callback to its stored action, if there is one. Calling an onX method again
 * replaces that action rather than adding to it. The built listener reads the fields when each
 * callback fires, so actions set after build still take effect. It removes itself from the
 * transition after end or cancel, so later runs of that transition do not call it.
 */
package com.dalretec.resine.ui.util

import androidx.transition.Transition

class TransitionListenerBuilderImpl : TransitionListenerBuilder {
    internal var onTransitionStart: ((Transition) -> Unit)? = null
    internal var onTransitionEnd: ((Transition) -> Unit)? = null
    internal var onTransitionCancel: ((Transition) -> Unit)? = null
    internal var onTransitionPause: ((Transition) -> Unit)? = null
    internal var onTransitionResume: ((Transition) -> Unit)? = null

    override fun onStart(action: (Transition) -> Unit) {
        onTransitionStart = action
    }

    override fun onEnd(action: (Transition) -> Unit) {
        onTransitionEnd = action
    }

    override fun onCancel(action: (Transition) -> Unit) {
        onTransitionCancel = action
    }
    
    override fun onPause(action: (Transition) -> Unit) {
        onTransitionPause = action
    }

    override fun onResume(action: (Transition) -> Unit) {
        onTransitionResume = action
    }

    override fun build(): Transition.TransitionListener {
        return object : TransitionListener() {
            override fun onTransitionStart(transition: Transition) {
                onTransitionStart?.invoke(transition)
            }

            override fun onTransitionEnd(transition: Transition) {
                onTransitionEnd?.invoke(transition)
                // Once this listener has removed itself, re-running the transition needs a
                // listener added again.
                transition.removeListener(this)
            }

            override fun onTransitionCancel(transition: Transition) {
                onTransitionCancel?.invoke(transition)
                transition.removeListener(this)
            }
            
            override fun onTransitionPause(transition: Transition) {
                onTransitionPause?.invoke(transition)
            }

            override fun onTransitionResume(transition: Transition) {
                onTransitionResume?.invoke(transition)
            }
        }
    }
}
