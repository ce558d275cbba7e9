package com.dalretec.resine.ui.widget.scalablecontainer

import android.content.Context
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A vertical list whose items shrink as they leave the part of the list on screen, as lists on
 * round watches do near the top and bottom. The scale follows every scroll in the window, so it
 * also holds for a list that does not scroll itself but sits inside a scroll view.
 */
class ScaleEdgeLayoutManager(context: Context) : LinearLayoutManager(context) {

    private var list: RecyclerView? = null
    /**
     * A single instance is kept so that the listener added on attach is the same one removed on
     * detach.
     */
    private val rescale = ViewTreeObserver.OnScrollChangedListener { scaleItems() }

    override fun onAttachedToWindow(view: RecyclerView) {
        super.onAttachedToWindow(view)
        list = view
        // Listens to scroll events across the whole window, so the list also rescales when a
        // parent scroll view moves it.
        view.viewTreeObserver.addOnScrollChangedListener(rescale)
    }

    override fun onDetachedFromWindow(view: RecyclerView, recycler: RecyclerView.Recycler) {
        view.viewTreeObserver.removeOnScrollChangedListener(rescale)
        // With the list cleared, scaleItems does nothing until the list is attached again.
        list = null
        super.onDetachedFromWindow(view, recycler)
    }

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        // Rescales after each layout, since reused or newly added rows may still carry an old
        // scale.
        scaleItems()
    }

    private fun scaleItems() {
        val visible = list?.visibleRect() ?: return
        for (i in 0 until childCount) getChildAt(i)?.scaleByVisibleShare(visible)
    }
}
