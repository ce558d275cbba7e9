package com.dalretec.hikage.recyclerview

import androidx.recyclerview.widget.RecyclerView
import com.torsazo.hikage.core.Hikage

/**
 * The delegate of one item view tree, as the adapters here create it.
 */
typealias HDelegate<LP> = Hikage.Delegate<LP>

/**
 * Holds the [Hikage] tree of one item; its root is the item view.
 */
open class HikageViewHolder(val hikage: Hikage) : RecyclerView.ViewHolder(hikage.root)
