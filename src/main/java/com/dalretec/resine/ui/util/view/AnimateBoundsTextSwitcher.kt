package com.dalretec.resine.ui.util.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextSwitcher
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager

/**
 * A text switcher that fades from the old text to the new one and, when the new text needs
 * another size, moves its own bounds there smoothly instead of jumping.
 */
class AnimateBoundsTextSwitcher @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TextSwitcher(context, attrs) {

    init {
        setInAnimation(context, android.R.anim.fade_in)
        setOutAnimation(context, android.R.anim.fade_out)
    }

    override fun setText(text: CharSequence?) {
        (parent as? ViewGroup)?.let { TransitionManager.beginDelayedTransition(it, ChangeBounds()) }
        super.setText(text)
    }
}
