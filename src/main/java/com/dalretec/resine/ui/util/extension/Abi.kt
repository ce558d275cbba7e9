/*
 * Names the three processor families that the ABI bit flags map onto.
 */
package com.dalretec.resine.ui.util.extension

enum class Abi {
    X86,
    ARM32,
    ARM64
}
