package com.torsazo.hikage.widget.androidx.core.widget

import android.view.ViewGroup

import androidx.core.widget.ContentLoadingProgressBar

import com.torsazo.hikage.core.Hikage

/**
 * The [ContentLoadingProgressBar] creation performer definition method.
 * @param lparams the layout params of creation and rely on the current performer you set.
 * @param id the tag of this view.
 * @param attr the attribute default style of this view.
 * @param init the single initialize of this view.
 * @return [ContentLoadingProgressBar]
 */
inline fun <LP : ViewGroup.LayoutParams> Hikage.Performer<LP>.ContentLoadingProgressBar(
    lparams: Hikage.LayoutParams? = null,
    id: String? = null,
    attr: Int = -1,
    init: ContentLoadingProgressBar.() -> Unit = {}
): ContentLoadingProgressBar = run {
    // The final layout params are resolved from the current performer, its layout params class and
    // parent, with the explicit lparams passed in when given.
    val finalLP = Hikage.LayoutParams.from(current, lpClass, parent, lparams)
    hikage.createView(ContentLoadingProgressBar::class.java, id, attr, context).apply {
        // Layout params are assigned before the view is added, so the parent receives the view
        // with them already set.
        layoutParams = finalLP.create()
        allocate(ContentLoadingProgressBar::class.java, id, init)
        addToParentIfRequired(this)
    }
}
