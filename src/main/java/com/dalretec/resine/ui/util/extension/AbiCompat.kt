/*
 * Models ABI support as none, all three families, or a specific subset of them.
 */
package com.dalretec.resine.ui.util.extension

sealed interface AbiCompat {

    object None : AbiCompat

    object All : AbiCompat

    data class Compat(val list: List<Abi>) : AbiCompat
}
