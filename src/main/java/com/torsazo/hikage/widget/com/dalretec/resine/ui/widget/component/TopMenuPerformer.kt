/*
 * Creates a TopMenu through the Hikage DSL. Its layout params come from the calling performer,
 * init configures it, and then it is registered, attached if required and given a child performer.
 */
package com.torsazo.hikage.widget.com.dalretec.resine.ui.widget.component

import android.view.ViewGroup
import com.torsazo.hikage.core.Hikage
import com.torsazo.hikage.core.base.PerformerException
import com.dalretec.resine.ui.widget.component.TopMenu

inline fun <LP : ViewGroup.LayoutParams> Hikage.Performer<LP>.TopMenu(
    lparams: Hikage.LayoutParams? = null,
    id: String? = null,
    attr: Int = -1,
    noinline init: TopMenu.() -> Unit = {},
    performer: Hikage.Performer<ViewGroup.LayoutParams>.() -> Unit = {}
): TopMenu {
    val lp = Hikage.LayoutParams.from(current, lpClass, parent, lparams)
    return hikage.createView(TopMenu::class.java, id, attr, context).apply {
        // Layout params are set before init runs, so init already sees them.
        layoutParams = lp.create()
        val name = TopMenu::class.java.name
        // init must not add any views through performers
        val size = hikage.views.size
        init()
        if (hikage.views.size != size)
            throw PerformerException("Performers are not allowed to appear in $name DSL creation process.")
        startProvide(id, TopMenu::class.java, this)
        addToParentIfRequired(this)
        // Nested content goes only through this performer, which is created after the view-count
        // check and the attach step.
        performer(
            hikage.newPerformer(
                ViewGroup.LayoutParams::class.java,
                this,
                true,
                null
            )
        )
    }
}
