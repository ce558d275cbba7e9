/*
 * Turns a bit mask of supported CPU architectures into a display label. For example, 0x06 gives
 * "ARM64/ARM32", while all three bits or no bits give fixed labels.
 */
package com.dalretec.resine.util

const val ABI_X86_SUPPORT = 1 shl 0 // 0x01
const val ABI_ARM32_SUPPORT = 1 shl 1 // 0x02
const val ABI_ARM64_SUPPORT = 1 shl 2 // 0x04

fun Int.toAbiName(): String {
    val list = buildList {
        if ((this@toAbiName and ABI_ARM64_SUPPORT) != 0) {
            add("ARM64")
        }
        if ((this@toAbiName and ABI_ARM32_SUPPORT) != 0) {
            add("ARM32")
        }
        if ((this@toAbiName and ABI_X86_SUPPORT) != 0) {
            add("x86")
        }
    }
    return when (list.size) {
        3 -> "全兼容"
        0 -> "无适配"
        else -> list.joinToString("/")
    }
}
