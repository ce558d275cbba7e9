/*
 * Generates a Palette per key through the PaletteColors cache, then picks background colors from
 * it through fallback chains that end at DEFAULT_BG_COLOR. A cache hit answers at once, while a
 * miss is generated asynchronously and stored before the callback runs.
 */
package com.dalretec.resine.ui.util

import android.graphics.Bitmap
import android.graphics.Color

import androidx.palette.graphics.Palette

/**
 * 生成调色板，已缓存时直接回调缓存结果
 */
fun generatePalette(key: String, bitmap: Bitmap, callback: (Palette) -> Unit) {
    // On a hit the callback runs at once on the caller's thread, and the return skips
    // regeneration.
    PaletteColors[key]?.let {
        callback(it)
        return
    }
    Palette.from(bitmap).generate { palette ->
        if (palette != null) {
            // A null palette is neither cached nor reported, so the callback never fires for it.
            PaletteColors.put(key, palette)
            callback(palette)
        }
    }
}

/**
 * 获取页面背景颜色
 *
 * 依次尝试暗柔和色、暗鲜艳色、亮鲜艳色，都没有时返回默认浅灰色
 *
 * @return 背景色
 */
fun Palette.getPageBackgroundColor() =
    getDarkMutedColor(getDarkVibrantColor(getLightVibrantColor(DEFAULT_BG_COLOR)))

/**
 * 获取背景颜色
 *
 * 依次尝试鲜艳色、柔和色、主色，都没有时返回默认浅灰色
 *
 * @return 背景色
 */
fun Palette.getBackgroundColor() =
    getVibrantColor(getMutedColor(getDominantColor(DEFAULT_BG_COLOR)))

/**
 * 转为背景颜色
 */
fun Int.toBackgroundColor() = Color.argb(60, Color.red(this), Color.green(this), Color.blue(this))

val DEFAULT_BG_COLOR = Color.rgb(200, 200, 200)
const val TEXT_COLOR_DARK = Color.BLACK
const val TEXT_COLOR_LIGHT = Color.WHITE
