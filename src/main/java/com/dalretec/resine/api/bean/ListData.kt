/*
 * Holds a list of items with a total that defaults to zero.
 */
package com.dalretec.resine.api.bean

data class ListData<T>(
    val total: Int = 0,
    val list: List<T>
)
