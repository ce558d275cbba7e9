/*
 * A RecyclerView adapter that always shows exactly one row. Subclasses supply that row's view
 * through createView, and it is built once for each view holder.
 */
package com.dalretec.resine.ui.util

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torsazo.hikage.core.Hikage

abstract class HikageViewAdapter : RecyclerView.Adapter<HikageViewAdapter.ViewHolder>() {

    abstract fun createView(): Hikage.Delegate<*>

    override fun getItemCount(): Int = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val delegate = createView()
        val view = delegate.create(parent.context, parent, false).root
        return ViewHolder(view)
    }

    /**
     * Nothing to bind here: the single row's content is fully set when createView builds it.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
