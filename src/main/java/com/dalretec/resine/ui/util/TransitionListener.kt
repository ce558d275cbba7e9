/*
 * Empty implementations of all five Transition.TransitionListener callbacks, so subclasses, such
 * as the listener TransitionListenerBuilderImpl builds, override only what they need.
 */
package com.dalretec.resine.ui.util

import androidx.transition.Transition

open class TransitionListener : Transition.TransitionListener {
    override fun onTransitionStart(transition: Transition) {}
    override fun onTransitionEnd(transition: Transition) {}
    override fun onTransitionCancel(transition: Transition) {}
    override fun onTransitionPause(transition: Transition) {}
    override fun onTransitionResume(transition: Transition) {}
}
