/*
 * Shared string-keyed Palette cache holding at most 50 entries, evicting the least recently used.
 */
package com.dalretec.resine.ui.util

import android.util.LruCache
import androidx.palette.graphics.Palette

object PaletteColors {

    val colorCache = LruCache<String, Palette>(50)

    operator fun get(key: String): Palette? {
        return colorCache[key]
    }
    
    fun getOrDefaultBg(key: String): Int {
        // A missing or evicted key yields DEFAULT_BG_COLOR.
        return get(key)?.getBackgroundColor() ?: DEFAULT_BG_COLOR
    }

    fun put(key: String, value: Palette) {
        colorCache.put(key, value)
    }
}
