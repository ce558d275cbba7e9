/*
 * Decodes an integer bit mask of ABI support into an AbiCompat, turns that result into display
 * text, and separately reports the ABIs the running device lists.
 */
package com.dalretec.resine.ui.util.extension

import android.content.Context
import android.os.Build
import com.dalretec.resine.R

/**
 * Each flag is a distinct bit, so masks combine with or, and value 7 sets all three.
 */
const val ABI_X86_SUPPORT = (1 shl 0)
const val ABI_ARM32_SUPPORT = (1 shl 1)
const val ABI_ARM64_SUPPORT = (1 shl 2)

/**
 * 把代表 abi 支持的 int 转换为 AbiCompat
 */
fun getAbiCompat(abiValue: Int): AbiCompat {
    val list: MutableList<Abi> = ArrayList()
    if ((abiValue and ABI_ARM64_SUPPORT) != 0) {
        list.add(Abi.ARM64)
    }
    if ((abiValue and ABI_ARM32_SUPPORT) != 0) {
        list.add(Abi.ARM32)
    }
    if ((abiValue and ABI_X86_SUPPORT) != 0) {
        list.add(Abi.X86)
    }
    // Mask 7 gives All, mask 0 gives None, and mask 6 gives Compat of ARM64 then ARM32; bits above
    // these three are ignored.
    if (list.size == 3) {
        return AbiCompat.All
    } else if (list.isEmpty()) {
        return AbiCompat.None
    } else {
        return AbiCompat.Compat(list)
    }
}

fun Context.getAbiDisplay(abiCompat: AbiCompat) : String =
    when(abiCompat) {
        AbiCompat.All -> getString(R.string.compat_all)
        AbiCompat.None -> getString(R.string.no_compat)
        is AbiCompat.Compat -> abiCompat.list.joinToString {
            it.name
        }
    }

fun getSupportedAbis(): List<String> =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        Build.SUPPORTED_ABIS.toList()
    } else {
        listOf(Build.CPU_ABI, Build.CPU_ABI2)
    }
