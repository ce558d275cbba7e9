/*
 * Builds a LoadingView inside the Hikage DSL. Layout params are resolved from the current
 * performer, the view is created and configured by init, and it is then passed to startProvide and
 * addToParentIfRequired. Last, a child performer is run for nested content.
 */
package com.torsazo.hikage.widget.com.dalretec.resine.ui.widget.component

import android.view.ViewGroup
import com.torsazo.hikage.core.Hikage
import com.torsazo.hikage.core.base.PerformerException
import com.dalretec.resine.ui.widget.component.LoadingView

inline fun <LP : ViewGroup.LayoutParams> Hikage.Performer<LP>.LoadingView(
    lparams: Hikage.LayoutParams? = null,
    id: String? = null,
    attr: Int = -1,
    noinline init: LoadingView.() -> Unit = {},
    performer: Hikage.Performer<ViewGroup.LayoutParams>.() -> Unit = {}
): LoadingView {
    val lp = Hikage.LayoutParams.from(current, lpClass, parent, lparams)
    return hikage.createView(LoadingView::class.java, id, attr, context).apply {
        layoutParams = lp.create()
        val name = LoadingView::class.java.name
        // init must not add any views through performers
        val size = hikage.views.size
        init()
        // Comparing hikage.views.size before and after init catches any view that a performer
        // created inside init; for example, 4 views before and 5 after throws PerformerException.
        if (hikage.views.size != size)
            throw PerformerException("Performers are not allowed to appear in $name DSL creation process.")
        startProvide(id, LoadingView::class.java, this)
        addToParentIfRequired(this)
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
