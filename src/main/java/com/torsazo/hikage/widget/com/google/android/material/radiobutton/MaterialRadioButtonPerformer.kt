package com.torsazo.hikage.widget.com.google.android.material.radiobutton

import android.view.ViewGroup
import androidx.annotation.AttrRes
import com.google.android.material.radiobutton.MaterialRadioButton
import com.torsazo.hikage.core.Hikage
import com.torsazo.hikage.core.base.PerformerException
import com.torsazo.hikage.core.base.ProvideException

/**
 * Create a required view which is [MaterialRadioButton].
 *
 * - View is added to the parent [Hikage.Performer.parent] by default,
 * unless you set [Hikage.Performer.attachToParent] to false.
 *
 * @param lparams LayoutParams
 * @param id view id, or null for an anonymous view.
 * @param attr attr of style for [context].
 * @param init configures the created view, performers are not allowed in it.
 * @return instance of view.
 */
fun <LP : ViewGroup.LayoutParams> Hikage.Performer<LP>.MaterialRadioButton(
    lparams: Hikage.LayoutParams? = null, id: String? = null,
    @AttrRes attr: Int = -1, init: (MaterialRadioButton.() -> Unit) = {}
): MaterialRadioButton {
    // Layout params are resolved from the parent's class before the view exists, so the view can
    // be given them right after creation.
    val layoutParams = Hikage.LayoutParams.from(current, lpClass, parent, lparams)
    val view = hikage.createView(MaterialRadioButton::class.java, id, attr, context)
    view.layoutParams = layoutParams.create()
    // Any view created by a performer inside init would change the view count.
    val viewCount = hikage.views.size
    view.init()
    if (hikage.views.size != viewCount) throw PerformerException(
        "Performers are not allowed to appear in ${MaterialRadioButton::class.java.name} DSL creation process."
    )
    // Counting happens only after init succeeds, so a rejected view never takes up the single root
    // slot.
    provideCount++
    if (provideCount > 1)
        // A second view is allowed only when it has a parent to attach to; without one, only the
        // first provided view can act as the root.
        if (parent == null || !attachToParent) throw ProvideException(
            "Provide view ${MaterialRadioButton::class.java}(${if (id == null) "<anonymous>" else "\"$id\""}) failed. " +
                    "${if (parent == null) "No parent view group found" else "Parent view group declares attachToParent = false"}, " +
                    "you can only provide one view for the root view."
        )
    // This runs after the provide check, so a view that fails that check is never attached.
    addToParentIfRequired(view)
    return view
}
