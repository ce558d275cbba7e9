package com.dalretec.resine.ui.util

import androidx.transition.Transition

/**
 * Holds the transition whose targets are to be chosen, as [TransitionSetBuilder] holds a set; a
 * builder made and dropped leaves the transition as it was, applying to every view.
 */
class TransitionTargetBuilder(val transition: Transition)
