/*
 * Edits a copy of the items, then assigns it back, so a throwing block leaves the list unchanged.
 */
package com.dalretec.resine.util.extensions

import com.drakeet.multitype.MultiTypeAdapter

inline fun MultiTypeAdapter.updateItem(block: (MutableList<Any>) -> Unit) {
    items.toMutableList().let {
        block.invoke(it)
        items = it
    }
}
